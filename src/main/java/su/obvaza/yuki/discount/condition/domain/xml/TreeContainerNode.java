/*
 * A tree node that owns an ordered list of child nodes. JAXB reads and writes these as container,
 * function or property elements, choosing the subclass by element name so that containers can
 * nest. Most constructors start with an empty list through init, while the list-taking one keeps
 * the caller's list instead.
 */
package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class TreeContainerNode extends TreeNode {

	private List<TreeNode> nodes;
	
	public TreeContainerNode(){
		init();
	}
	
	public TreeContainerNode(String name) {
		super(name);
		init();
	}
	
	public TreeContainerNode(String name, String display) {
		super(name, display);
		init();
	}
	
	public TreeContainerNode(String name, String display, String desc) {
		super(name, display, desc);
		init();
	}
	
	/**
	 * Uses the given list itself, not a copy, so later addNode calls change the caller's list, and
	 * a null list stays null.
	 */
	public TreeContainerNode(String name, String display, String desc, List<TreeNode> nodes) {
		super(name, display, desc);
		this.nodes = nodes;
	}

	private void init() {
		nodes = new ArrayList<>();
	}
	
	/**
	 * With no setter for the children, JAXB fills them by adding to the list that this getter
	 * returns.
	 */
	@XmlElements({
		@XmlElement(name="container", type=TreeContainerNode.class),
		@XmlElement(name="function", type=TreeFunctionNode.class),
		@XmlElement(name="property", type=TreePropertyNode.class)
	})
	public List<TreeNode> getNodes() {
		return nodes;
	}

	public void addNode(TreeNode node){
		nodes.add(node);
	}
	
	public void addAllNode(Collection<TreeNode> nodeList){
		if(nodeList != null){
			for (TreeNode node : nodeList) {
				nodes.add(node);
			}		
		}
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CTreeContainerNode [");
		if (getName() != null) {
			builder.append("name=");
			builder.append(getName());
			builder.append(", ");
		}
		if (getDisplay() != null) {
			builder.append("display=");
			builder.append(getDisplay());
			builder.append(", ");
		}
		if (getDesc() != null) {
			builder.append("desc=");
			builder.append(getDesc());
			builder.append(", ");
		}
		if (getRequirements() != null) {
			builder.append("requirements=");
			builder.append(getRequirements());
			builder.append(", ");
		}
		// Prints only the child count, and only when there are children, so subtrees are not
		// expanded into the text.
		if (nodes != null && !nodes.isEmpty()) {
			builder.append("nodesCount=");
			builder.append(nodes.size());
		}
		builder.append("]");
		return builder.toString();
	}

}
