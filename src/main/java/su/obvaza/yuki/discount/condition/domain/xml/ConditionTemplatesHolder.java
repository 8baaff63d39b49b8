/*
 * JAXB root of a DiscountTemplates document, holding its template elements in one list. The add
 * methods grow that list and skip entries already present by equals.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DiscountTemplates")
public class ConditionTemplatesHolder {
	private List<ConditionTemplate> templates = new ArrayList<>();
	
	
	@XmlElement(name="template")
	public List<ConditionTemplate> getTemplates() {
		return templates;
	}

	public void setTemplates(List<ConditionTemplate> templates) {
		this.templates = templates;
	}
	
	/**
	 * Adds one template unless it is null or already present. A null list, which setTemplates can
	 * leave behind, is first replaced by an empty one.
	 */
	public void addTempalte(ConditionTemplate template){
		if(templates == null) templates = new ArrayList<>();
		
		if(template != null && !templates.contains(template)){
			templates.add(template);
		}
	}
	
	/**
	 * Checks each element for duplicates the same way, but does not filter null elements. The
	 * first null is added and later nulls are skipped.
	 */
	public void addTemplateAll(List<ConditionTemplate> listTemplate){
		if(templates == null) templates = new ArrayList<>();
		
		if(listTemplate != null){
			for(ConditionTemplate template : listTemplate){
				if(!templates.contains(template)){
					templates.add(template);
				}
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DiscountTemplatesHolder [");
		if (templates != null) {
			builder.append("templates=");
			builder.append(templates);
		}
		builder.append("]");
		return builder.toString();
	}
}
