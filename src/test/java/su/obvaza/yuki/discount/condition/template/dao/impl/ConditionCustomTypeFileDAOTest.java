/*
 * Checks that the custom types file is read into a list and that lookup by id ignores case,
 * returning null for unknown ids. A missing file gives an empty list.
 */
package su.obvaza.yuki.discount.condition.template.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.xml.bind.JAXBException;

import org.junit.Test;

public class ConditionCustomTypeFileDAOTest {

	@Test
	public void findsTypeByIdIgnoringCase() throws JAXBException {
		ConditionCustomTypeFileDAO dao = new ConditionCustomTypeFileDAO("src/test/resources/customTypes.xml");

		assertEquals(1, dao.getList().size());
		// MONEY finds the money type, whose value has the XML type double.
		assertEquals("double", dao.getValueType("MONEY").getValue().getXmlType());
		assertNull(dao.getValueType("nosuch"));
	}

	@Test
	public void missingFileGivesEmptyList() throws JAXBException {
		assertTrue(new ConditionCustomTypeFileDAO("src/test/resources/missing.xml").getList().isEmpty());
	}
}
