/*
 * Each test points the OSGi install area at a fresh temporary folder and builds a DAO whose first
 * location for each file is missing, so the second one is read. The defaults hold three templates.
 * The tests cover seeding the user file, a malformed user file, type derivation, stream reading,
 * add, delete, save, updateAll, restore and tags.
 */
package su.obvaza.yuki.discount.condition.template.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import su.obvaza.yuki.discount.condition.domain.xml.ConditionTemplate;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionType;

/**
 * Defaults in templates.xml: 1 tagged card, 2 coupon, 3 check.
 */
public class ConditionTemplateXmlFileDAOTest {
	@Rule
	public TemporaryFolder installArea = new TemporaryFolder();

	private ConditionTemplateXmlFileDAO dao;

	@Before
	public void setUp() throws Exception {
		// Set before the DAO is built, so the user file lands in the temporary folder. tearDown
		// clears it so that later tests do not inherit it.
		System.setProperty("osgi.install.area", installArea.getRoot().getPath());
		dao = new ConditionTemplateXmlFileDAO("su/missing/templates.xml", "templates.xml",
				"su/missing/templateTags.xml", "templateTags.xml", "userTemplates.xml");
	}

	@After
	public void tearDown() {
		System.clearProperty("osgi.install.area");
	}

	/**
	 * The condition depends on the order, so templates with different orders differ.
	 */
	private static ConditionTemplate template(Integer order, String name) {
		ConditionTemplate template = new ConditionTemplate();
		template.setOrder(order);
		template.setName(name);
		template.setCondition("sum > " + order);
		return template;
	}

	private static List<ConditionType> types(List<ConditionTemplate> list) {
		List<ConditionType> types = new ArrayList<>();
		for (ConditionTemplate template : list) {
			types.add(template.getType());
		}
		return types;
	}

	@Test
	public void firstReadSeedsUserFileFromDefaults() {
		File userFile = new File(installArea.getRoot(), "userTemplates.xml");
		assertFalse(userFile.exists());

		// The first getTemplateList finds no user file and creates it from the defaults.
		assertEquals(dao.getDefaultTemplateList(), dao.getTemplateList());
		assertTrue(userFile.exists());
		assertEquals(3, dao.getTemplateCount());
		// getTemplate looks up by order, not by list index.
		assertEquals("Купон", dao.getTemplate(2).getName());
		assertEquals(Integer.valueOf(3), dao.getMaxOrder());
	}

	@Test
	public void malformedUserFileIsReadAsDefaultsAndKept() throws Exception {
		File userFile = new File(installArea.getRoot(), "userTemplates.xml");
		// Truncated XML: the list reads as the defaults, and the file is left as written.
		Files.write(userFile.toPath(), "<DiscountTemplates><template".getBytes());

		assertEquals(dao.getDefaultTemplateList(), dao.getTemplateList());
		assertEquals("<DiscountTemplates><template", new String(Files.readAllBytes(userFile.toPath())));
	}

	@Test
	public void typeFollowsTagsOnEveryReadPath() {
		// The tags of the three defaults give CARD, COUPON and COMMON in that order.
		List<ConditionType> expected = Arrays.asList(ConditionType.CARD, ConditionType.COUPON, ConditionType.COMMON);

		assertEquals(expected, types(dao.getDefaultTemplateList()));
		assertEquals(expected, types(dao.getTemplateList()));
		// The second read goes through the user file made by the first, so that path is covered
		// too.
		assertEquals(expected, types(dao.getTemplateList()));
		// An empty stream still yields the user templates, with their types set.
		assertEquals(expected, types(dao.getTemplateList(new ByteArrayInputStream("<DiscountTemplates/>".getBytes()))));
	}

	@Test
	public void streamReadAppendsUserFile() {
		// Makes the user file exist, so the stream's one template, order 10, comes first and is
		// followed by the three from the file.
		dao.getTemplateList();
		String xml = "<DiscountTemplates><template order=\"10\" name=\"Поток\"/></DiscountTemplates>";

		List<ConditionTemplate> list = dao.getTemplateList(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		assertEquals(4, list.size());
		assertEquals("Поток", list.get(0).getName());
		assertEquals(dao.getTemplateList(), list.subList(1, 4));
	}

	@Test
	public void addTemplateTakesHighestOrderPlusOne() {
		// Deleting order 2 leaves orders 1 and 3. The new order is 3 + 1 = 4, not the count 2 + 1.
		dao.deleteTemplate(dao.getTemplate(2));
		ConditionTemplate added = template(null, "new");

		dao.addTemplate(added);

		assertEquals(Integer.valueOf(4), added.getOrder());
		assertEquals(added, dao.getTemplate(4));
	}

	@Test
	public void deleteTemplateRemovesItByOrder() {
		// Deletion matches by order only, even though the name differs.
		dao.deleteTemplate(template(2, "other"));

		assertNull(dao.getTemplate(2));
		assertEquals(2, dao.getTemplateCount());
	}

	@Test
	public void saveTemplateReplacesSameOrderOnly() {
		dao.saveTemplate(template(2, "changed"));
		// No template has order 99, so this call is ignored rather than appended.
		dao.saveTemplate(template(99, "none"));

		assertEquals("changed", dao.getTemplate(2).getName());
		assertNull(dao.getTemplate(99));
		assertEquals(3, dao.getTemplateCount());
	}

	@Test
	public void updateAllReplacesByOrderAndAppendsTheRest() {
		// Order 2 is replaced and order 7, having no match, is appended, so 3 becomes 4.
		dao.updateAll(Arrays.asList(template(2, "changed"), template(7, "new")));

		assertEquals("changed", dao.getTemplate(2).getName());
		assertEquals("new", dao.getTemplate(7).getName());
		assertEquals(4, dao.getTemplateCount());
	}

	@Test
	public void restoreBringsBackDeletedDefaultOnly() {
		dao.deleteTemplate(dao.getTemplate(1));

		// Only the missing default, order 1, comes back; orders 2 and 3 are not duplicated.
		dao.restoreDefaultTemplate();

		assertEquals(3, dao.getTemplateCount());
		assertEquals(dao.getDefaultTemplateList().get(0), dao.getTemplate(1));
	}

	@Test
	public void readsTagsAndFiltersByTag() {
		assertEquals("coupon", dao.getTemplateTags().get(1).getName());
		// Only the template with order 2 carries the coupon tag.
		assertEquals(Collections.singletonList(dao.getTemplate(2)), dao.filterTemplatesByTag("coupon"));
	}
}
