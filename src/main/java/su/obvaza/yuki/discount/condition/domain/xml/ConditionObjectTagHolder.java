package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the condition object tags document; each entry is written as a "tag" element.
 */
@XmlRootElement(name = "tags")
public class ConditionObjectTagHolder {
	/**
	 * Starts empty, so a tags document with no tag elements reads as an empty list rather than
	 * null.
	 */
	private List<ConditionObjectTag> tags = new ArrayList<>();
	
	@XmlElement(name="tag")
	public List<ConditionObjectTag> getTags() {
		return tags;
	}
	
	public void setTags(List<ConditionObjectTag> tags) {
		this.tags = tags;
	}
}
