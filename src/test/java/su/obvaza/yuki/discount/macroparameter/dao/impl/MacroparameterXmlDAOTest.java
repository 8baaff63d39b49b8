/*
 * Checks that macroparameters get ids from the start of the Unicode private use area in document
 * order, and that a plain path is tried when the package path is missing. An empty, malformed or
 * missing file each give an empty list.
 */
package su.obvaza.yuki.discount.macroparameter.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.Test;

import su.obvaza.yuki.discount.macroparameter.domain.xml.Macroparameter;

public class MacroparameterXmlDAOTest
{
    private static final String PACKAGE_PATH = "su/obvaza/yuki/discount/macroparameter/macroparameters.xml";

    @Test
    public void givesIdsFromPrivateUseAreaInDocumentOrder() throws JAXBException
    {
        List<Macroparameter> list = new MacroparameterXmlDAO(PACKAGE_PATH, "macroparameters.xml").getMacroparameterList();

        assertEquals(2, list.size());
        assertEquals("count", list.get(1).getName());
        // Ids start at U+E000 and rise by one for each following entry.
        assertEquals('\uE000', list.get(0).getId());
        assertEquals('\uE001', list.get(1).getId());
    }

    @Test
    public void plainPathIsTriedAfterPackagePath() throws JAXBException
    {
        List<Macroparameter> list = new MacroparameterXmlDAO("su/missing.xml", "macroparameters.xml").getMacroparameterList();

        assertEquals("plain", list.get(0).getName());
    }

    @Test
    public void nothingReadableGivesEmptyList() throws JAXBException
    {
        // A null second path is accepted. The empty and malformed files yield an empty list rather
        // than an exception.
        assertTrue(new MacroparameterXmlDAO("emptyMacroparameters.xml", null).getMacroparameterList().isEmpty());
        assertTrue(new MacroparameterXmlDAO("bad.xml", null).getMacroparameterList().isEmpty());
        assertTrue(new MacroparameterXmlDAO("su/missing.xml", "missing.xml").getMacroparameterList().isEmpty());
    }
}
