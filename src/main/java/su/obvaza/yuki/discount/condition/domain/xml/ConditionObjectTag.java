/*
 * Holds one condition object tag, read from and written to XML as its name attribute.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Tag of a condition object.
 */
public class ConditionObjectTag {
	private String name;
	
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
