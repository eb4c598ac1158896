/*
 * Maps namespace prefixes to URIs, added with add and looked up by prefix; a second add with the
 * same prefix replaces the URI.
 */
package com.daltenex.ltxmllib5;

import java.util.Collection;
import java.util.HashMap;

/**
 * Namespace aliases (prefixes) to be declared on the root element
 */
public class AliasNamespaceDictionary
{
	private HashMap aliases = new HashMap();

	public void add(String alias, String namespaceUri)
	{
		aliases.put(alias, namespaceUri);
	}

	public Collection getAliases()
	{
		return aliases.keySet();
	}

	public String getNamespaceURI(String alias)
	{
		return (String)aliases.get(alias);
	}
}
