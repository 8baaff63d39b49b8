package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Leaf of the constructor tree for a function; params stay null when the XML has none.
 */
public class TreeFunctionNode extends TreeNode {
	private FunctionDataElement returnValue;
	private List<FunctionDataElement> params;
	
	@XmlElement(name="return")
	public FunctionDataElement getReturnValue() {
		return returnValue;
	}
	
	public void setReturnValue(FunctionDataElement returnValue) {
		this.returnValue = returnValue;
	}
	
	@XmlElement(name="param")
	public List<FunctionDataElement> getParams() {
		return params;
	}
	
	public void setParams(List<FunctionDataElement> params) {
		this.params = params;
	}
	
	/**
	 * A function without a return element counts as returning nothing, and getReturnValue() is
	 * then null. Check this before reading the return type.
	 */
	public boolean isReturn() {
		return returnValue != null;
	}
}
