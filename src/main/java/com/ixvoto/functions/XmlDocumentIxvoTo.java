/*
 * Lookups over only the direct children of a DOM document or node, matched by node name.
 */
package com.ixvoto.functions;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlDocumentIxvoTo {
	
	/**
	 * Searches the document's own children, so it matches the root element; a null document or no
	 * match gives null.
	 */
	public static Node getChildByName (Document document, String name){
		Node node;
		if(document == null) node = null;
		else {
			NodeList doc = document.getChildNodes();
			node = nodeListFinder(doc,name);
		}
		return node;
	}
	
	public static Node getChildByName (Node element, String name){
		Node node;
		if(element == null) node = null;
		else {
			NodeList doc = element.getChildNodes();
			node = nodeListFinder(doc,name);
		}
		return node;
	}
	
	/**
	 * Works on a deep clone so the caller's tree is untouched. For children a, b, a and name "a",
	 * the list holds the two a nodes; text nodes are dropped too, since their name is "#text".
	 */
	public static NodeList getChildListByName (Node element, String name){
		if(element != null) {
			Node el = element.cloneNode(true);
			NodeList nl = el.getChildNodes();
			for(int i = 0; i<nl.getLength(); i++ ) {
				if(!nl.item(i).getNodeName().equals(name)) {
					el.removeChild(nl.item(i));
					// the child list is live, so the next node has moved into this index
					i--;
				}
			}
			return el.getChildNodes();
		}else{
			return null;
		}
	}	
	
	/**
	 * Returns the first text chunk of the first child named name. A child whose first node is not
	 * Text fails the cast and is skipped, and an empty child gives null and is skipped too.
	 */
	public static String getFirstTagValueByName (Node element, String name){
		if(element != null) {
			NodeList doc = element.getChildNodes();	
			for(int i = 0; i<doc.getLength(); i++) {
				Text textEl;
				try{
					textEl = (Text)doc.item(i).getFirstChild();
				}catch (Exception e) {
					continue;
				}
				if(doc.item(i).getNodeName().equals(name) && textEl != null ) {
					return textEl.getNodeValue();
				}								
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Linear scan that returns the first match, or null.
	 */
	private static Node nodeListFinder(NodeList doc, String name) {
		for(int i = 0; i<doc.getLength(); i++) {
			if(doc.item(i).getNodeName().equals(name)) {
				return doc.item(i);
			}
		}
		return null;
	}
	
}
