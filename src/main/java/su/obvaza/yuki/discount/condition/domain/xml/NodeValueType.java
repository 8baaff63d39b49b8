/*
 * Holds a node value's XML type attribute and default attribute, plus a ConstructorWidgetType that
 * JAXB neither reads nor writes. The constructors chain, so each one sets one field more than the
 * one it calls.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

public class NodeValueType {
	private String xmlType;
	private String defaultValue;
	private ConstructorWidgetType type;
	
	public NodeValueType() {}
	
	public NodeValueType(String defaultValue) {
		this();
		this.defaultValue = defaultValue;
	}
	
	public NodeValueType(String defaultValue, ConstructorWidgetType type) {
		this(defaultValue);
		this.type = type;
	}
	
	
	@XmlAttribute(name="type")
	public String getXmlType() {
		return xmlType;
	}
	
	public void setXmlType(String xmlType) {
		this.xmlType = xmlType;
	}
	
	@XmlAttribute(name="default")
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Marked transient, so after unmarshalling this stays null until setType is called. Nothing
	 * here derives it from xmlType.
	 */
	@XmlTransient
	public ConstructorWidgetType getType() {
		return type;
	}
	
	public void setType(ConstructorWidgetType type) {
		this.type = type;
	}
}
