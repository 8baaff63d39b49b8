package su.obvaza.yuki.discount.condition.domain.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the template tags document; each entry is written as a "tag" element.
 */
@XmlRootElement(name = "templateTags")
public class ConditionTemplateTagHolder {
	/**
	 * Starts empty, so a document with no tag elements reads as an empty list rather than null.
	 */
	private List<ConditionTemplateTag> tags = new ArrayList<>();
	
	@XmlElement(name="tag")
	public List<ConditionTemplateTag> getTags() {
		return tags;
	}
	
	public void setTags(List<ConditionTemplateTag> tags) {
		this.tags = tags;
	}
}
