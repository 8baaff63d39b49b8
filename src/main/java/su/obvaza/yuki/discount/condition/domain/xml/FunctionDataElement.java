package su.obvaza.yuki.discount.condition.domain.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Return value or parameter of a function node.
 */
public class FunctionDataElement {
	/**
	 * Its type is resolved against the custom types, just as a property's is.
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
