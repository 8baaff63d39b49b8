/*
 * Reads the constructor tree from XML with JAXB, taking a file-system path when one is given and
 * otherwise the first classpath resource found among a candidate list. A listener installed on the
 * unmarshaller links each unmarshalled node to its enclosing node as the document is read. Unlike
 * the tag loader, a missing source or any unmarshalling failure raises TreeException.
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
import su.obvaza.yuki.discount.condition.domain.xml.TreeRootNode;

public class ConstructorTreeFileDAO implements ConstructorTreeDAO
{
	private Unmarshaller    unmarshaller;
	private List<String>    xmlFiles;
	private String          filePath;

	public ConstructorTreeFileDAO(String filePath) throws TreeException {
		this.filePath = filePath;
		
		initUnmarshaller();
	}
	
	public ConstructorTreeFileDAO(String xmlFile, String packageXmlFile) throws TreeException {
		this(new ArrayList<>(Arrays.asList(xmlFile, packageXmlFile)));
	}

	/**
	 * Null names are removed in place, so the passed list must be modifiable; it is kept and later
	 * changed by addXmlFile and clearXmlFilePaths.
	 */
	public ConstructorTreeFileDAO(List<String> xmlFiles) throws TreeException {
		if(xmlFiles == null)
			throw new IllegalArgumentException("Параметр xmlFiles не может быть null");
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
			JAXBContext context = JAXBContext.newInstance( TreeRootNode.class );
			unmarshaller = context.createUnmarshaller();
		}
		catch(JAXBException e) {
			throw new TreeException("Ошибка создание демаршализатора: " + e.getMessage(), e);
		}
		
		// Without this listener parent links stay unset, and the processor's requirement pruning
		// and full-name building rely on them.
		unmarshaller.setListener(new FillParentAndFullnameListener());
	}

	@Override
	public TreeRootNode getTree() throws TreeException {
		InputStream in = null;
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
			throw new TreeException("Файл с xml не найден. Искались файлы: " + filePath + " или " 
			+ xmlFiles);
		}
		
		
		TreeRootNode root = null;
		// The resource is closed even when unmarshalling throws; a failure on close is only
		// printed, and the parsed root is still returned.
		try(InputStream stream = in)
		{
			root = getTree(stream);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return root;
	}
	
	public TreeRootNode getTree(InputStream stream) throws TreeException
	{
		if(stream == null)
			throw new IllegalArgumentException("Входной поток не может быть null. Файлы: " + xmlFiles);
		
		TreeRootNode root = null;

		try 
		{
			Object obj = unmarshaller.unmarshal(stream);
			if(obj == null)
				throw new TreeException("Демаршализатор вернул null");
			
			root = (TreeRootNode) obj;
		} 
		catch (JAXBException e)
		{
			throw new TreeException("Ошибка демаршализатора: " + e.getMessage(), e);
		}
		
		return root;
	}
	
	/**
	 * Appends another classpath candidate, tried after the existing ones and only when no file
	 * path was given.
	 */
	public void addXmlFile(String fileName)
	{
		xmlFiles.add(fileName);
	}
	
	public void clearXmlFilePaths()
	{
		xmlFiles.clear();
	}
	
	/**
	 * Replaces the parent-linking listener set at construction instead of adding to it.
	 */
	public void setUnmarshallerListener(Unmarshaller.Listener listener)
	{
		unmarshaller.setListener(listener);
	}
}
