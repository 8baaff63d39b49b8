/*
 * Declares storage operations for condition templates: listing and counting, lookup by integer id,
 * and single add, save and delete. It also covers bulk save and update, tag listing and filtering
 * by tag name, and a default template list with a call to restore it.
 */
package su.obvaza.yuki.discount.condition.template.dao;

import java.util.List;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplate;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplateTag;

public interface ConditionTemplateDAO {

	public List<ConditionTemplate> getTemplateList();

	public int getTemplateCount();

	public ConditionTemplate getTemplate(Integer id);

	public void addTemplate(ConditionTemplate template);

	public void saveTemplate(ConditionTemplate template);

	public void deleteTemplate(ConditionTemplate template);
	
	public void saveAll(List<ConditionTemplate> listTemplate);
	
	public void updateAll(List<ConditionTemplate> listTemplate);
	
	public List<ConditionTemplateTag> getTemplateTags();
	
	public List<ConditionTemplate> filterTemplatesByTag(String tagName);
	
	public List<ConditionTemplate> getDefaultTemplateList();
	
	public void restoreDefaultTemplate();
}
