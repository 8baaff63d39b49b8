/*
 * Loads macroparameter definitions from an XML classpath resource and gives each one a character
 * id. The no-argument method finds the resource with getSourceFile, passes the open stream to the
 * stream overload, and closes the stream afterwards. The overload unmarshals the document into a
 * MacroparameterHolder using the single Unmarshaller built in the constructor. A missing resource,
 * a parse failure or a failed close each produce an empty list instead of an exception.
 */
package su.obvaza.yuki.discount.macroparameter.dao.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import su.obvaza.yuki.discount.macroparameter.dao.MacroparameterDAO;
import su.obvaza.yuki.discount.macroparameter.domain.xml.Macroparameter;
import su.obvaza.yuki.discount.macroparameter.domain.xml.MacroparameterHolder;

public class MacroparameterXmlDAO implements MacroparameterDAO
{
    /**
     * Built once from the holder's JAXB context and reused by every parse; the constructor throws
     * JAXBException if the context cannot be created.
     */
    private Unmarshaller unmarshaller;

    private String valuesPackagePath;
    private String valuesPath;

    /** First character of the Unicode private use area; macroparameter ids are assigned from here. */
    private static int START_NUMBER_CHAR = 57344;

    public MacroparameterXmlDAO(String valuesPackagePath, String valuesPath) throws JAXBException
    {
        this.valuesPackagePath = valuesPackagePath;
        this.valuesPath = valuesPath;

        initUnmarshaller();
    }

    private void initUnmarshaller() throws JAXBException
    {
        JAXBContext context = JAXBContext.newInstance(MacroparameterHolder.class);
        unmarshaller = context.createUnmarshaller();
    }

    /**
     * Returns the first of the configured classpath resources that exists, or null.
     */
    private InputStream getSourceFile()
    {
        InputStream input = null;

        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        // The package path is tried first, and the plain path only if the first is not found; if
        // neither is found the method returns null.
        String[] variants = new String[] { valuesPackagePath, valuesPath };

        for (String path : variants)
        {
            input = classLoader.getResourceAsStream(path);

            if (input != null)
            {
                break;
            }
        }

        return input;
    }

    public List<Macroparameter> getMacroparameterList(InputStream stream)
    {
        MacroparameterHolder holder = null;

        if (stream != null)
        {
            try
            {
                XMLInputFactory factory = XMLInputFactory.newFactory();
                // The StAX reader is built here, instead of unmarshalling the raw stream, so that
                // this property applies during parsing.
                factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

                holder = (MacroparameterHolder) unmarshaller.unmarshal(factory.createXMLStreamReader(stream));

                // The list stays null when the document has no macroparameter elements, so it is
                // replaced to keep the loop below and callers away from null.
                if (holder.getMacroparameters() == null)
                {
                    holder.setMacroparameters(new ArrayList<Macroparameter>());
                }

                // Ids follow document order: three entries get the characters 57344, 57345 and
                // 57346.
                int currentChar = START_NUMBER_CHAR;

                for (Macroparameter macro : holder.getMacroparameters())
                {
                    macro.setId((char) currentChar);

                    currentChar ++;
                }
            }
            catch (JAXBException | XMLStreamException e)
            {
            	holder = new MacroparameterHolder();
            	holder.setMacroparameters(new ArrayList<Macroparameter>());
            }
        }
        else
        {
        	holder = new MacroparameterHolder();
        	holder.setMacroparameters(new ArrayList<Macroparameter>());
        }

        return holder.getMacroparameters();
    }

    @Override
    public List<Macroparameter> getMacroparameterList()
    {
        // Try-with-resources accepts the null returned when no resource exists and skips close;
        // the overload then returns an empty list.
        try (InputStream stream = getSourceFile())
        {
            return getMacroparameterList(stream);
        }
        catch (IOException e)
        {
            // Only a failed close reaches this point, because the overload catches its own parse
            // errors; the parsed list is discarded.
            return new ArrayList<Macroparameter>();
        }
    }
}
