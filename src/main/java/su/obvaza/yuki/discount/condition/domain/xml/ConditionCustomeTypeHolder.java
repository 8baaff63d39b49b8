package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the custom types document; each entry is written as a "customType" element.
 */
@XmlRootElement(name = "customTypes")
public class ConditionCustomeTypeHolder {
	/**
	 * Starts empty, so a document with no customType elements reads as an empty list rather than
	 * null.
	 */
	private List<ConditionCustomeType> values = new ArrayList<>();
	
	@XmlElement(name="customType")
	public List<ConditionCustomeType> getValues() {
		return values;
	}
	
	public void setValues(List<ConditionCustomeType> values) {
		this.values = values;
	}
}
