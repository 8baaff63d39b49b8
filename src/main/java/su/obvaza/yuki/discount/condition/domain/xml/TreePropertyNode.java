package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Leaf of the constructor tree that holds one value.
 */
public class TreePropertyNode extends TreeNode {
	/**
	 * A type id that names no custom type resolves to Unknown.
	 */
	private NodeValueType var;
	
	@XmlElement(name="var")
	public NodeValueType getVar() {
		return var;
	}
	
	public void setVar(NodeValueType var) {
		this.var = var;
	}
}
