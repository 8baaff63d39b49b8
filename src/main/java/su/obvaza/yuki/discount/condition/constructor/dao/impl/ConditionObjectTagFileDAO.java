/*
 * Loads condition-object tags by unmarshalling an XML document into a tag holder with JAXB. The
 * document comes from a file-system path when one is given, and otherwise from the first listed
 * classpath resource that exists. A missing input or an unmarshalling failure produces an empty
 * list rather than an exception, so callers cannot tell an absent source from an empty document.
 */
package su.obvaza.yuki.discount.condition.constructor.dao.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import su.obvaza.yuki.discount.condition.constructor.dao.TreeException;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTag;
import su.obvaza.yuki.discount.condition.domain.xml.ConditionObjectTagHolder;

public class ConditionObjectTagFileDAO implements ConditionObjectTagDAO {
	private Unmarshaller    unmarshaller;
	private List<String>    xmlFiles;
	private String          filePath;

	/**
	 * With this constructor xmlFiles stays null, so only the given path is read.
	 */
	public ConditionObjectTagFileDAO(String filePath) throws TreeException {
		this.filePath = filePath;
		
		initUnmarshaller();
	}
	
	public ConditionObjectTagFileDAO(String xmlFile, String packageXmlFile) throws TreeException {
		// The names are copied into an ArrayList because the list constructor removes null entries
		// through its iterator, which the fixed-size Arrays.asList view would reject.
		this(new ArrayList<>(Arrays.asList(xmlFile, packageXmlFile)));
	}

	public ConditionObjectTagFileDAO(List<String> xmlFiles) throws TreeException {
		if(xmlFiles == null)
			throw new IllegalArgumentException("Параметр xmlFiles не может быть null");
		// Null names are dropped in place, so the caller's list is changed and must be modifiable.
		Iterator<String> iter = xmlFiles.iterator();
		while(iter.hasNext())
		{
			String file = iter.next();
			if(file == null)
				iter.remove();
		}
		this.xmlFiles   = xmlFiles;
		
		initUnmarshaller();
	}
	
	private void initUnmarshaller() throws TreeException{
		// Инициализируем необходимые объекты для демаршалинга из XML
		try {
			JAXBContext context = JAXBContext.newInstance( ConditionObjectTagHolder.class );
			unmarshaller = context.createUnmarshaller();
		}
		catch(JAXBException e) {
			throw new TreeException("Ошибка создание демаршализатора: " + e.getMessage(), e);
		}
	}
	
	@Override
	public List<ConditionObjectTag> getTagsList() {
		InputStream in = null;
		// A null or empty path switches to classpath lookup; for example, with the list [a.xml,
		// b.xml] and only b.xml present, b.xml is read.
		if(filePath == null || filePath.isEmpty())
		{
			ClassLoader classLoader  = Thread.currentThread().getContextClassLoader();
			for(String variant : xmlFiles != null ? xmlFiles : new ArrayList<String>())
			{
				in = classLoader.getResourceAsStream(variant);
				if(in != null)
				{
					break;
				}
			}
		}
		else
		{
			try 
			{
				in = new FileInputStream(new File(filePath));
			} 
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		
		if(in == null)
		{
			return new ArrayList<>();
		}
		
		
		List<ConditionObjectTag> tags = getTagsList(in);
		try
		{
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return tags;
	}
	
	public List<ConditionObjectTag> getTagsList(InputStream stream)
	{
		if(stream == null)
			throw new IllegalArgumentException("Входной поток не может быть null. Файлы: " + xmlFiles);
		
		Object obj = null;
		try 
		{
			obj = unmarshaller.unmarshal(stream);
		} 
		catch (JAXBException e)
		{
			e.printStackTrace();
		}
		
		// A null result is reached after a printed unmarshalling error; the cast below assumes the
		// document root is a tag holder.
		if(obj == null)
		{
			return new ArrayList<>();
		}
		
		return ((ConditionObjectTagHolder) obj).getTags();
	}
}
