package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Custom value type: the id that nodes name as their type, and the value description it stands for.
 */
public class ConditionCustomeType {
	/**
	 * Nodes name this id as their type, and the lookup by it ignores case ("MONEY" finds money).
	 */
	private String id;
	private NodeValueType value;
	
	@XmlAttribute(name="id")
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@XmlElement(name="value")
	public NodeValueType getValue() {
		return value;
	}
	
	public void setValue(NodeValueType value) {
		this.value = value;
	}
}
