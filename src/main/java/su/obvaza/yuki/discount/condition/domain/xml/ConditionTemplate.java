/*
 * Holds one condition template for XML. Order and name are attributes, while the condition and any
 * tags are child elements.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A saved discount condition. Templates are equal when order, name, condition and tags are; the
 * type is left out, as it is derived from the tags on every read.
 */
public class ConditionTemplate {
	/**
	 * The template DAO finds, replaces and deletes templates by this key. It stays null until
	 * addTemplate assigns one.
	 */
	private Integer order;
	private String name;
	private String condition;
	/**
	 * May be null; hashCode and equals accept null through Objects.
	 */
	private List<String> tags;
	private ConditionType type;
	
	@XmlAttribute(name="order")
	public Integer getOrder() {
		return order;
	}
	
	public void setOrder(Integer order) {
		this.order = order;
	}
	
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@XmlElement(name="condition")
	public String getCondition() {
		return condition;
	}
	
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	@XmlElement(name="tag")
	public List<String> getTags() {
		return tags;
	}
	
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	
	@XmlTransient
	public ConditionType getType() {
		return type;
	}
	
	public void setType(ConditionType type) {
		this.type = type;
	}

	/**
	 * Uses the same four fields as equals, so equal templates always hash alike; type has to stay
	 * out of both.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(order, name, condition, tags);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ConditionTemplate other = (ConditionTemplate) obj;
		return Objects.equals(order, other.order) && Objects.equals(name, other.name)
				&& Objects.equals(condition, other.condition) && Objects.equals(tags, other.tags);
	}
}
