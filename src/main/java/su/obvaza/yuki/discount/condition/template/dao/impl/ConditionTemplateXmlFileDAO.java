/*
 * Keeps condition templates in an XML file found by appending the custom path to the Eclipse
 * platform's install location URL, and reads bundled defaults from the classpath. Most reads and
 * all changes go through getTemplateList, which re-parses the custom file each time, sets each
 * template's type from its tags, and falls back to the defaults. Every change reads the whole
 * list, edits it and writes it all back through saveAll, and templates are matched by their order
 * number. Tags come from a separate classpath resource with their own unmarshaller.
 */
package su.obvaza.yuki.discount.condition.template.dao.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.eclipse.core.runtime.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplate;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplateTag;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplateTagHolder;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplatesHolder;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionType;
import su.obvaza.yuki.discount.condition.template.dao.ConditionTemplateDAO;

public class ConditionTemplateXmlFileDAO implements ConditionTemplateDAO {

	private static final Logger log = LoggerFactory.getLogger(ConditionTemplateXmlFileDAO.class);
	/**
	 * The unmarshaller and marshaller share one context bound to ConditionTemplatesHolder; tags
	 * use their own context because their XML has a different root type.
	 */
	private Unmarshaller unmarshaller;
	private Unmarshaller tagsUnmarshaller;
	private Marshaller marshaller;
	//Default templates
	private String templatesPackagePath;
	private String templatesPath;
	private String tagsPackagePath;
	private String tagsPath;
	//Custome templates
	private String customeTemplatesPath;
	
	
	public ConditionTemplateXmlFileDAO(String templatesPackagePath, String templatesPath, String tagsPackagePath,
			String tagsPath, String customeTemplatesPath) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(ConditionTemplatesHolder.class);
		unmarshaller = context.createUnmarshaller();
		tagsUnmarshaller = JAXBContext.newInstance(ConditionTemplateTagHolder.class).createUnmarshaller();
		marshaller = context.createMarshaller();
		// Output is UTF-8 and indented; a marshaller set later through setMarshaller does not get
		// these properties.
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		this.templatesPackagePath = templatesPackagePath;
		this.templatesPath = templatesPath;
		this.tagsPackagePath = tagsPackagePath;
		this.tagsPath = tagsPath;
		this.customeTemplatesPath = customeTemplatesPath;
	}

	/**
	 * The package path is tried before the plain path, and the first stream found wins; null means
	 * neither resource exists, and the caller must close the stream.
	 */
	private InputStream getTemplates() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		InputStream input = null;
		String[] variants = {templatesPackagePath, templatesPath};
		for (String variant : variants) {
			input = classLoader.getResourceAsStream(variant);
			if (input != null) break;
		}
		return input;
	}
	
	private InputStream getTags() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		InputStream input = null;
		String[] variants = {tagsPackagePath, tagsPath};
		for (String variant : variants) {
			input = classLoader.getResourceAsStream(variant);
			if (input != null) break;
		}
		return input;
	}
	

	
	@Override
	public List<ConditionTemplate> getTemplateList() {
		ConditionTemplatesHolder holder = new ConditionTemplatesHolder();
		if (customeTemplatesPath != null && !customeTemplatesPath.isEmpty()) {
			URL url;
			try {
				// The install location URL text and the custom path are joined as strings, and
				// getFile takes the path part of the result for the File.
				url = new URL(Platform.getInstallLocation().getURL() + customeTemplatesPath);
				File file = new File(url.getFile());
				if (file.exists()) {
					// A missing file skips the read; a parse error is logged and gives the defaults
					// without writing them over the file.
					ConditionTemplatesHolder customHolder = (ConditionTemplatesHolder)unmarshaller.unmarshal(file);
					// "card" is checked before "coupon", so a template tagged with both becomes
					// CARD, and one with neither or with null tags becomes COMMON.
					for (ConditionTemplate template : customHolder.getTemplates()) {
						if (template.getTags()!=null && template.getTags().contains("card")) {
							template.setType(ConditionType.CARD);
						} else if (template.getTags()!=null && template.getTags().contains("coupon")) {
							template.setType(ConditionType.COUPON);
						} else {
							template.setType(ConditionType.COMMON);
						}
					}
					holder.addTemplateAll(customHolder.getTemplates());
				}
			} catch (JAXBException e) {
				log.error(e.getMessage(), e);
				return getDefaultTemplateList();
			} catch (MalformedURLException e) {
				// A bad URL is only logged; the empty holder then falls through to the defaults
				// below.
				log.error(e.getMessage(), e);
			}
		}
		// An empty result, from no file or a file without templates, is replaced by the defaults
		// and written back, so the first call creates the custom file.
		if (holder.getTemplates().isEmpty()) {
			holder.addTemplateAll(getDefaultTemplateList());
			saveAll(holder.getTemplates());
		}
		return holder.getTemplates();
	}
	
	/**
	 * The caller owns and closes the stream. Unlike the no-argument read, an empty result here is
	 * neither replaced by defaults nor written.
	 */
	public List<ConditionTemplate> getTemplateList(InputStream stream) {
		ConditionTemplatesHolder holder = null;
		if (stream != null) {
			try {
				holder = (ConditionTemplatesHolder)unmarshaller.unmarshal(stream);
			} catch(JAXBException e) {
				holder = new ConditionTemplatesHolder();
				holder.setTemplates(new ArrayList<ConditionTemplate>());
				log.error(e.getMessage(), e);
			}
		} else {
			holder = new ConditionTemplatesHolder();
			holder.setTemplates(new ArrayList<ConditionTemplate>());
		}
		// Custom templates are appended after the stream's templates; types are mapped as in the
		// no-argument read.
		if (customeTemplatesPath != null && !customeTemplatesPath.isEmpty()) {
			ConditionTemplatesHolder customHolder = null;
			try {
				URL url = new URL(Platform.getInstallLocation().getURL() + customeTemplatesPath);
				File file = new File(url.getFile());
				// A missing custom file makes unmarshal throw, which lands in the catch and adds
				// nothing.
				customHolder = (ConditionTemplatesHolder)unmarshaller.unmarshal(file);
			} catch (JAXBException | MalformedURLException e) {
				customHolder = new ConditionTemplatesHolder();
				customHolder.setTemplates(new ArrayList<ConditionTemplate>());
			}
			if (customHolder.getTemplates() != null) {
				holder.getTemplates().addAll(customHolder.getTemplates());
			}
		}
		for (ConditionTemplate template : holder.getTemplates()) {
			if (template.getTags()!=null && template.getTags().contains("card")) {
				template.setType(ConditionType.CARD);
			} else if (template.getTags()!=null && template.getTags().contains("coupon")) {
				template.setType(ConditionType.COUPON);
			} else {
				template.setType(ConditionType.COMMON);
			}
		}
		return holder.getTemplates();
	}
	
	@Override
	public int getTemplateCount() {
		// The count comes from a full read, so it can write the defaults to the custom file as a
		// side effect.
		return getTemplateList().size();
	}

	@Override
	public ConditionTemplate getTemplate(Integer order) {
		List<ConditionTemplate> list = getTemplateList();
		for (ConditionTemplate template : list) {
			// Objects.equals makes a null order match a template whose order is also null; the
			// first match in file order is returned.
			if (Objects.equals(template.getOrder(), order)) {
				return template;
			}
		}
		return null;
	}
	
	@Override
	public void addTemplate(ConditionTemplate template) {
		List<ConditionTemplate> list = getTemplateList();
		// The new order is one past the largest current order: orders 1, 2 and 5 give 6, and an
		// empty list gives 1. The passed template's order is overwritten.
		int order = getMaxOrder(list) + 1;
		template.setOrder(order);
		list.add(template);
		saveAll(list);
	}

	@Override
	public void saveTemplate(ConditionTemplate template) {
		List<ConditionTemplate> list = getTemplateList();
		for (int i=0; i<list.size(); i++) {
			ConditionTemplate item = list.get(i);
			// The list is written even when the matching template is equal and left in place. A
			// template whose order matches none is not added and nothing is written.
			if (item.getOrder().equals(template.getOrder())) {
				if (!item.equals(template)) {
					list.set(i, template);
				}
				saveAll(list);
				break;
			}
		}
	}

	@Override
	public void deleteTemplate(ConditionTemplate template) {
		if (template != null) {
			List<ConditionTemplate> list = getTemplateList();
			Iterator<ConditionTemplate> iter = list.iterator();
			while (iter.hasNext()) {
				ConditionTemplate item = iter.next();
				// Only the first template with the same order is removed, and the list is written
				// back even if none matched.
				if (Objects.equals(item.getOrder(), template.getOrder())) {
					iter.remove();
					break;
				}
			}
			saveAll(list);
		}
	}

	@Override
	public void saveAll(List<ConditionTemplate> allTemplateList) {
		// A null list is ignored. An empty list is never written, so the file keeps its previous
		// content. Marshalling errors are logged, not thrown.
		if (allTemplateList != null) {
			URL url;
			try {
				url = new URL(Platform.getInstallLocation().getURL() + customeTemplatesPath);
				File file = new File(url.getFile());
				if (!allTemplateList.isEmpty()) {
					ConditionTemplatesHolder holder = new ConditionTemplatesHolder();
					holder.setTemplates(allTemplateList);
					try {
						marshaller.marshal(holder, file);
					} catch (JAXBException e) {
						log.error(e.getMessage(), e);
					}
				}	
			} catch (MalformedURLException e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void updateAll(List<ConditionTemplate> templateList) {
		List<ConditionTemplate> list = getTemplateList();
		List<ConditionTemplate> tempList = new ArrayList<>(templateList);
		// Templates equal to one already stored are dropped as unchanged, and only the rest
		// replace stored templates.
		for (ConditionTemplate conditionTemplate : templateList) {
			if (list.contains(conditionTemplate)){
				tempList.remove(conditionTemplate);
			}
		}
		// Each changed template removes the stored one with its order, and all changed ones are
		// then appended. Stored orders 1, 2, 3 updated with a changed 2 end as 1, 3, 2. A template
		// with a new order is only appended.
		for (ConditionTemplate conditionTemplate : tempList) {
			int index = findTemplateByOrder(list, conditionTemplate.getOrder());
			if (index != -1) {
				list.remove(index);
			}
		}
		list.addAll(tempList);
		saveAll(list);
	}

	@Override
	public List<ConditionTemplateTag> getTemplateTags() {
		// A missing tags resource gives a null stream, which getTemplateTags turns into an empty
		// list.
		try (InputStream stream = getTags()) {
			return getTemplateTags(stream);
		} catch (IOException e) {
			return new ArrayList<ConditionTemplateTag>();
		}
	}
	
	/**
	 * The caller owns and closes the stream; a parse error is logged and gives an empty list.
	 */
	public List<ConditionTemplateTag> getTemplateTags(InputStream stream) {
		ConditionTemplateTagHolder holder = null;
		if (stream != null) {
			try {
				holder = (ConditionTemplateTagHolder)tagsUnmarshaller.unmarshal(stream);
			} catch(JAXBException e) {
				log.error(e.getMessage(), e);
				holder = new ConditionTemplateTagHolder();
				holder.setTags(new ArrayList<ConditionTemplateTag>());
			}
		} else {
			holder = new ConditionTemplateTagHolder();
			holder.setTags(new ArrayList<ConditionTemplateTag>());
		}
		return holder.getTags();
	}

	@Override
	public List<ConditionTemplate> filterTemplatesByTag(String tag) {
		List<ConditionTemplate> list = getTemplateList();
		List<ConditionTemplate> newList = new ArrayList<>();
		for (ConditionTemplate template : list) {
			// Templates with null tags are skipped, and the result is a new list, so changing it
			// does not touch the stored file.
			if (template.getTags() != null && template.getTags().contains(tag)){
				newList.add(template);
			}
		}
		return newList;
	}
	
	public Integer getMaxOrder() {
		return getMaxOrder(getTemplateList());
	}
	
	public Integer getMaxOrder(List<ConditionTemplate> list) {
		// The maximum starts at zero, so an empty list or a list with only zero or negative orders
		// gives 0.
		int maxOrder = 0;
		for (ConditionTemplate conditionTemplate : list) {
			if (conditionTemplate.getOrder() > maxOrder) {
				maxOrder = conditionTemplate.getOrder();
			}
		}
		return maxOrder;
	}
	
	/**
	 * Returns -1 when no template has the order. indexOf uses equals, so the index found is that
	 * of the first element equal to the match.
	 */
	private Integer findTemplateByOrder(List<ConditionTemplate> list, Integer order){
		Integer index = -1;
		for (ConditionTemplate conditionTemplate : list) {
			if (conditionTemplate.getOrder().equals(order)) {
				index = list.indexOf(conditionTemplate); 
				break;
			}
		}
		return index;
	}
	
	public Unmarshaller getUnmarshaller() {
		return unmarshaller;
	}

	/**
	 * The replacement is used by both template reads and getDefaultTemplateList, but not for tags.
	 */
	public void setUnmarshaller(Unmarshaller unmarshaller) {
		this.unmarshaller = unmarshaller;
	}

	public Unmarshaller getTagsUnmarshaller() {
		return tagsUnmarshaller;
	}

	public void setTagsUnmarshaller(Unmarshaller tagsUnmarshaller) {
		this.tagsUnmarshaller = tagsUnmarshaller;
	}

	public Marshaller getMarshaller() {
		return marshaller;
	}

	public void setMarshaller(Marshaller marshaller) {
		this.marshaller = marshaller;
	}
	
	/* (non-Javadoc)
	 * @see su.obvaza.yuki.discount.condition.template.dao.ConditionTemplateDAO#getDefaultTemplateList()
	 */
	@Override
	public List<ConditionTemplate> getDefaultTemplateList() {
		// The bundled defaults are parsed fresh on each call, so callers get new objects each
		// time. The stream is closed by the try, and a parse or close error is logged and gives an
		// empty list.
		InputStream stream = getTemplates();
		if (stream != null) {
			try (stream) {
				ConditionTemplatesHolder holder = (ConditionTemplatesHolder)unmarshaller.unmarshal(stream);
				for (ConditionTemplate template : holder.getTemplates()) {
					if (template.getTags()!=null && template.getTags().contains("card")) {
						template.setType(ConditionType.CARD);
					} else if (template.getTags()!=null && template.getTags().contains("coupon")) {
						template.setType(ConditionType.COUPON);
					} else {
						template.setType(ConditionType.COMMON);
					}
				}
				return holder.getTemplates();
			} catch(JAXBException | IOException e) {
				log.error(e.getMessage(), e);
			}
		}
		return new ArrayList<ConditionTemplate>();
	}

	/* (non-Javadoc)
	 * @see su.obvaza.yuki.discount.condition.template.dao.ConditionTemplateDAO#restoreDefaultTemplate()
	 */
	@Override
	public void restoreDefaultTemplate() {
		// The current list goes first, so existing templates keep their positions. Reading it may
		// already have written the defaults if the custom file was empty.
		ConditionTemplatesHolder holder = new ConditionTemplatesHolder();
		// Defaults are appended to the current list; those already in it, by equals, are skipped.
		holder.addTemplateAll(getTemplateList());
		holder.addTemplateAll(getDefaultTemplateList());
		saveAll(holder.getTemplates());
	}
	

}
