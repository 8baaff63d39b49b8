/*
 * Holds the fields that every constructor tree node shares: name, display text, description, full
 * name, requirements, tags and a parent link. All but the parent map to XML attributes or repeated
 * elements. The constructors chain, so each one sets a single field on top of the previous one.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the constructor tree nodes. Requirements and tags stay null when the XML has none.
 */
public class TreeNode {
	private String name;
	private String display;
	private String desc;
	private String fullName;
	/**
	 * Configuration entries the node needs. The processor's getTree(configuration) keeps the node
	 * only when all of them are in the configuration, and drops it when the configuration is null.
	 */
	private List<String> requirements;
	/**
	 * Matched by the processor's filterByTag. A container with a matching tag is kept along with
	 * all its children.
	 */
	private List<String> tags;
	private TreeNode parent;
	
	public TreeNode() {}
	
	public TreeNode(String name) {
		this.name = name;
	}
	
	/**
	 * Delegates to the one-argument constructor so that the name is set in one place.
	 */
	public TreeNode(String name, String display) {
		this(name);
		this.display = display;
	}
	
	public TreeNode(String name, String display, String desc) {
		this(name, display);
		this.desc = desc;
	}
	
	@XmlAttribute(name="name")
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute(name="display")
	public String getDisplay() {
		return display;
	}
	
	public void setDisplay(String display) {
		this.display = display;
	}
	
	@XmlAttribute(name="desc")
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	@XmlAttribute(name="fullname")
	public String getFullName() {
		return fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	@XmlElement(name="requirement")
	public List<String> getRequirements() {
		return requirements;
	}
	
	public void setRequirements(List<String> requirements) {
		this.requirements = requirements;
	}
	
	@XmlElement(name="tag")
	public List<String> getTags() {
		return tags;
	}
	
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	
	/**
	 * Not written to XML; FillParentAndFullnameListener sets it while the tree is read.
	 */
	@XmlTransient
	public TreeNode getParent() {
		return parent;
	}
	
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
}
