/*
 * Builds a SearchElement from a SAX stream of search sections (course_search, job_search, apply),
 * each holding option elements with name, hint, type, title, image_url and an items list of item
 * elements with title and value. startElement sets a flag for the open tag and creates a fresh
 * option, item or list. characters writes the buffered text into whichever current object the
 * flags select. endElement clears the flags and attaches each finished object to its parent.
 * getData is meant to be called after the parse returns.
 */
package com.ixvoto.functions;

import com.ixvoto.xmlobjects.Item;
import com.ixvoto.xmlobjects.SearchElement;
import com.ixvoto.xmlobjects.SearchInfo;
import com.ixvoto.xmlobjects.SearchOption;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchInfoSaxHandler extends DefaultHandler {

	/**
	 * Options of the section that is open; a new list is made at each section start, so each
	 * section gets its own list.
	 */
	private List<SearchOption> optionsList;
	List<Item> items;
	Item tmpItem;
	SearchOption tmpSearchOption;
	/**
	 * Created fresh in startDocument, so each parse starts from an empty SearchElement; it
	 * receives the course_search and job_search option lists.
	 */
	SearchElement data;

    /**
     * One flag per open tag; characters reads them to pick which setter gets the text, and
     * endElement clears them.
     */
    boolean inSearchOption = false;
    boolean inOption = false;
    boolean inItems = false;
    boolean inItem = false;

    boolean inName = false;
    boolean inTitle = false;
    boolean inType = false;
    boolean inHint = false;
    boolean inImageUrl = false;
    boolean inItemValue = false;
    boolean inItemTitle = false;
    // Text of the element that is open; SAX may deliver it in several chunks.
    StringBuilder elementText = new StringBuilder();
    
    /**
     * Wraps the parsed element in a new SearchInfo on each call; before any parse, data is null
     * and the result holds a null element.
     */
    public SearchInfo getData() {
    	SearchInfo info = new SearchInfo();
    	info.setSearchElement(data);
    	return info;
    }
    
	@Override
	public void startDocument() throws SAXException {
	  this.data = new SearchElement();
	  super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, qName, attributes);
		// Reset on every opening tag, so the text of an earlier element is never prefixed to this
		// one.
		elementText.setLength(0);
        if (localName.equals("course_search") ||
                localName.equals("job_search") ||
                localName.equals("apply")) {
            inSearchOption = true;
            optionsList = new ArrayList<SearchOption>();
        } else if (localName.equals("option")){
            tmpSearchOption = new SearchOption();
            inOption = true;
        } else if (localName.equals("name")){
            inName = true;
        }

        if (localName.equals("hint")){
            inHint = true;
        }

        if (localName.equals("type")){
            inType = true;
        }

        // A title outside an item is the option's title; inside an item the check at the
        // item-title branch below handles it instead.
        if (localName.equals("title") && !inItem){
            inTitle = true;
        }

        if (localName.equals("image_url")){
            inImageUrl = true;
        }

        if (localName.equals("items")){
            inItems = true;
            // Each items element starts a new list, which is attached to the current option when
            // the element closes.
            items = new ArrayList<Item>();
        }

        if (localName.equals("item")){
            tmpItem = new Item();
            // inItem is set here and only cleared at the closing item tag, so the title and value
            // tags inside it are routed to tmpItem.
            inItem = true;
        }

        if (localName.equals("title") && inItem){
            inItemTitle = true;
        }

        if (localName.equals("value") && inItem){
            inItemValue = true;
        }
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
        super.endElement(uri, localName, qName);

        if (localName.equals("course_search") ||
                localName.equals("job_search") ||
                localName.equals("apply")) {
            // Only course_search and job_search lists are stored in data.
            if(localName.equals("course_search")) {
            	this.data.setCourse_search(optionsList);
            } else if(localName.equals("job_search")){
            	this.data.setJob_search(optionsList);
            }
        	inSearchOption = false;
        }
        
        if (localName.equals("option")){
            inOption = false;
            // Requires the option to sit inside a section, since optionsList is only created at a
            // section start and is null before that.
            optionsList.add(tmpSearchOption);
        }

        if (localName.equals("name")){
            inName = false;
        }

        if (localName.equals("hint")){
            inHint = false;
        }

        if (localName.equals("type")){
            inType = false;
        }

        if (localName.equals("title") && !inItem){
            inTitle = false;
        }

        if (localName.equals("image_url")){
            inImageUrl = false;
        }

        if (localName.equals("items")){
            inItems = false;
            // Requires items to be nested in an option, because the list goes to the most recently
            // opened tmpSearchOption.
            tmpSearchOption.setItems(items);
        }

        if (localName.equals("item")){
            inItem = false;
            items.add(tmpItem);
        }

        // At the closing title of an item, inItem is still true, so only inItemTitle is cleared;
        // inItem stays set until the closing item tag.
        if (localName.equals("title") && inItem){
            inItemTitle = false;
        }

        if (localName.equals("value") && inItem){
            inItemValue = false;
        }
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
        super.characters(ch, start, length);

        // SAX may split one text node across several calls, so each call stores all the text
        // gathered since the element opened.
        String text = elementText.append(ch, start, length).toString();
        
        // Every flag that is set receives the whole buffer. For example, "Web Design" delivered as
        // "Web " then "Design" first sets "Web ", then overwrites it with "Web Design".
        if(inName) {
        	this.tmpSearchOption.setName(text);
        }
        
        if(inHint) {
        	this.tmpSearchOption.setHint(text);
        }
        
        if(inImageUrl) {
    		this.tmpSearchOption.setImageUrl(text);
        }
        
        if(inTitle) {
    		this.tmpSearchOption.setTitle(text);
        }
        
        if(inType) {
    		this.tmpSearchOption.setType(text);
        }
        
        if(inItemTitle) {
    		this.tmpItem.setTitle(text);
        }
        
        if(inItemValue) {
    		this.tmpItem.setValue(text);
        }

	}
	
}
