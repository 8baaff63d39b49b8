/*
 * Loads a list of custom condition types from XML through JAXB and finds one by id. The source is
 * a file on disk when a file path was given. Otherwise it is the first classpath resource found
 * under the package path, then under the plain path. Every lookup re-reads and re-parses the
 * source, and a missing source or a parse error gives an empty list instead of an exception.
 */
package su.obvaza.yuki.discount.condition.template.dao.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionCustomeType;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionCustomeTypeHolder;
import su.obvaza.yuki.discount.condition.template.dao.ConditionCustomTypeDAO;

public class ConditionCustomTypeFileDAO implements ConditionCustomTypeDAO {

	private Unmarshaller unmarshaller;
	private String valuesPackagePath;
	private String valuesPath;
	private String filePath;
	
	public ConditionCustomTypeFileDAO(String valuesPath, String valuesPackagePath) throws JAXBException {
		this.valuesPackagePath = valuesPackagePath;
		this.valuesPath = valuesPath;
		initUnmarshaller();
	}
	
	public ConditionCustomTypeFileDAO(String filePath) throws JAXBException {
		this.filePath = filePath;
		initUnmarshaller();
	}
	
	private void initUnmarshaller() throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(ConditionCustomeTypeHolder.class);
		unmarshaller = context.createUnmarshaller();
	}
	
	private InputStream getSourceFile() {
		InputStream input = null;
		// A null or empty filePath selects the classpath lookup; the two-argument constructor
		// leaves filePath null, so its instances always take this branch.
		if (filePath == null || filePath.isEmpty()) {
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			String[] variants = {valuesPackagePath, valuesPath};
			for (String variant : variants) {
				input = classLoader.getResourceAsStream(variant);
				if (input != null) break;
			}
		} else {
			try {
				input = new FileInputStream(new File(filePath));
			} catch (FileNotFoundException e) {
				// A missing file is only printed here; input stays null, and getList turns that
				// into an empty list.
				e.printStackTrace();
			}
		}
		return input;
	}
	
	@Override
	public List<ConditionCustomeType> getList() {
		// A null stream is allowed in try-with-resources and is just not closed; an IOException
		// while closing discards the parsed result and gives an empty list.
		try (InputStream stream = getSourceFile()) {
			return getList(stream);
		} catch (IOException e) {
			return new ArrayList<ConditionCustomeType>();
		}
	}
	
	public List<ConditionCustomeType> getList(InputStream stream) {
		ConditionCustomeTypeHolder holder = null;
		if (stream != null) {
			try {
				holder = (ConditionCustomeTypeHolder)unmarshaller.unmarshal(stream);
			} catch(JAXBException e) {
				holder = new ConditionCustomeTypeHolder();
				holder.setValues(new ArrayList<ConditionCustomeType>());
			}
		} else {
			holder = new ConditionCustomeTypeHolder();
			holder.setValues(new ArrayList<ConditionCustomeType>());
		}
		return holder.getValues();
	}

	@Override
	public ConditionCustomeType getValueType(String id) {
		List<ConditionCustomeType> list = getList();
		for (ConditionCustomeType type : list) {
			// Ids match ignoring case, so "gift" finds a type with id "GIFT"; a null id matches
			// nothing and the method returns null.
			if (type.getId() != null && type.getId().equalsIgnoreCase(id)) {
				return type;
			}
		}
		return null;
	}

}
