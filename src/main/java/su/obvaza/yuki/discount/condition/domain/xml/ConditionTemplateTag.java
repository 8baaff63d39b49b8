package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Tag that condition templates can be filtered by.
 */
public class ConditionTemplateTag {
	/**
	 * filterTemplatesByTag compares this name with the tags of each template.
	 */
	private String name;
	
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
