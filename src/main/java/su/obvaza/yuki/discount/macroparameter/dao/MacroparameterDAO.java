/*
 * Hides where the list of macroparameters comes from behind one no-argument lookup.
 */
package su.obvaza.yuki.discount.macroparameter.dao;

import java.util.List;

import su.obvaza.yuki.discount.macroparameter.domain.xml.Macroparameter;

public interface MacroparameterDAO
{
    List<Macroparameter> getMacroparameterList();
}
