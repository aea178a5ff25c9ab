/*
 * Static helpers that expose jsoup HTML cleaning, fetching, parsing and element queries to B4A
 * code. No state is kept between calls, so any method can be called in any order. Every query
 * method parses its html argument afresh with Jsoup.parse, runs one jsoup lookup on the resulting
 * Document, and copies the matches into a B4A List backed by a new ArrayList. The fetch, parse and
 * clean methods instead return serialized HTML strings, so callers get markup rather than Document
 * objects from them.
 */
package uk.co.elrivio.jSoup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * The BA annotations are read by the B4A tooling and give the library the short name and version
 * that B4A code sees.
 */
@BA.Author("Wrapped by Sam Taylor")
@BA.ShortName("jSoup")
@BA.Version(0.15f)

public class jSoup {
	
	/**
	 * Jsoup.clean keeps only the tags and attributes the Whitelist allows and returns the cleaned
	 * body content as a string.
	 */
	public static String clean_HTML(String bodyHTML, Whitelist whitelist) {
		return Jsoup.clean(bodyHTML, whitelist);
	}
	/**
	 * Passing a base URI lets the cleaner resolve relative links, so a whitelist that keeps link
	 * attributes can keep them as absolute URLs.
	 */
	public static String clean_Whitelist(String bodyHTML, String baseUri, Whitelist whitelist) {
		return Jsoup.clean(bodyHTML, baseUri, whitelist);
	}
	/**
	 * Same as clean_Whitelist, but the given OutputSettings control how the cleaned markup is
	 * printed, for example pretty printing and indentation.
	 */
	public static String clean_Output(String bodyHTML, String baseUri, Whitelist whitelist, Document.OutputSettings outputSettings) {
		return Jsoup.clean(bodyHTML, baseUri, whitelist, outputSettings);
	}
	/**
	 * Performs a GET with jsoup's default connection settings, parses the response and returns the
	 * whole document's markup; network and HTTP failures surface as IOException.
	 */
	public static String connect(String url) throws IOException {
		Document doc = Jsoup.connect(url).get();
		return doc.toString();
	}
	
	/**
	 * Each argument is applied to the Connection builder before the request, and nothing is sent
	 * until con.get() runs. timetoWait is in milliseconds. maxBodySize caps how many bytes of the
	 * response are read. Only an exactly empty cookie name skips the cookie: a null name is not
	 * equal to "" and still reaches con.cookie.
	 */
	public static String connectXtra(String url, String userAgent, int timetoWait, String sCookieName, String sCookieVal, boolean autoFollow, boolean ignoreTypes, boolean ignoreErrors, int maxBodySize, String refer) throws IOException {
		//parmeters 1 url 2 user agent, 3 timeout, 4 cookie name, 5 cookie value, 6 autoFollowRedirects, 7 Ignore ContentType(), 8 IgnoreHttpErrors(), 9 maxBodySize, 10 Referer
		Connection con = Jsoup.connect(url).userAgent(userAgent).timeout(timetoWait).followRedirects(autoFollow).ignoreContentType(ignoreTypes).ignoreHttpErrors(ignoreErrors).maxBodySize(maxBodySize).referrer(refer);
		// An empty cookie name sends no cookie.
		if (!"".equals(sCookieName)) {
			con.cookie(sCookieName, sCookieVal);
		}
		
		// This is the single network call; redirects, content-type checks and HTTP errors follow
		// the flags set above, and any failure is thrown as IOException.
		Document doc = con.get();
		
		return doc.toString();
	}
	/**
	 * Returns true when cleaning with this whitelist would remove nothing from the input.
	 */
	public static Boolean isValid(String bodyHTML, Whitelist whitelist) {
		return Jsoup.isValid(bodyHTML, whitelist);
	}
	
	public static String parse_file_URI(File in, String charsetName, String baseUri) throws IOException {
		Document doc;
		// Only the empty string selects the two-argument parse; a null baseUri fails the "".equals
		// test and takes the three-argument branch.
		if (!"".equals(baseUri)) {
			doc = Jsoup.parse(in, charsetName, baseUri);
		} else {
			doc = Jsoup.parse(in,charsetName);
		}
		return doc.toString();
	}

	/**
	 * Reads and parses the whole stream using charsetName to decode it, then returns the
	 * serialized document.
	 */
	public static String parse_InputStream(InputStream in, String charsetName, String baseUri) throws IOException {
		Document doc = Jsoup.parse(in, charsetName, baseUri);
		return doc.toString();
	}
	/**
	 * The supplied Parser chooses the parsing mode, for example an XML parser instead of the
	 * default HTML one.
	 */
	public static String parse_InputStream_Parser(InputStream in, String charsetName, String baseUri, Parser parser) throws IOException {
		Document doc = Jsoup.parse(in, charsetName, baseUri, parser);
		return doc.toString();
	}
	/**
	 * With no base URI, relative links in the input stay relative. The output is a full document,
	 * because the parser adds html, head and body around fragments.
	 */
	public static String parse_HTML(String html) {
		Document doc;
		doc = Jsoup.parse(html);
		return doc.toString();
	}
	public static String parse_HTML_URI(String html, String baseUri) {
		Document doc;
		doc = Jsoup.parse(html, baseUri);
		return doc.toString();
	}
	public static String parse_HTML_Parser(String html, String baseUri, Parser parser) {
		Document doc;
		doc = Jsoup.parse(html, baseUri, parser);
		return doc.toString();
	}
	/**
	 * Fetches the URL and parses it, giving up after timeoutMillis milliseconds with an
	 * IOException.
	 */
	public static String parse_URL_Timeout(URL url, int timeoutMillis) throws IOException {
		Document doc;
		doc = Jsoup.parse(url, timeoutMillis);
		return doc.toString();
	}
	public static String parse_BodyFragment(String bodyHTML) {
		Document doc;
		doc = Jsoup.parseBodyFragment(bodyHTML);
		// Only the body element's markup is returned here, whereas parse_BodyFragment_URI returns
		// the whole document.
		return doc.body().toString();
	}
	/**
	 * The base URI only affects how relative links are resolved; the full serialized document is
	 * returned.
	 */
	public static String parse_BodyFragment_URI(String bodyHTML, String baseUri) {
		Document doc;
		doc = Jsoup.parseBodyFragment(bodyHTML, baseUri);
		return doc.toString();
	}
	
	// additional commands
	public static String getElementByID(String html, String id) {
		Document doc;
		// Parsed without a base URI, like every query method below.
		doc = Jsoup.parse(html);
		// When no element has this id, getElementById yields null and the empty string is returned.
		Element el = doc.getElementById(id);
		return el == null ? "" : el.toString();
	}
	/**
	 * The list holds live Element objects from the parsed document, not strings. Because the
	 * parser wraps input in html, head and body, even "<p>x</p>" yields those wrapper elements as
	 * well as the p.
	 */
	public static List getAllElements(String html) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getAllElements();
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		// The B4A List must have a backing list before Add is called, and attaching the ArrayList
		// here supplies one. The same setup recurs in every List-returning method below.
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements that carry the attribute key, whatever its value.
	 */
	public static List getElementsByAttribute(String html, String key) {
		
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttribute(key);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements that have any attribute whose name begins with keyPrefix.
	 */
	public static List getElementsByAttributeStarting(String html, String keyPrefix) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeStarting(keyPrefix);
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements whose key attribute equals value.
	 */
	public static List getElementsByAttributeValue(String html, String key, String value) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValue(key, value);
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements whose key attribute value contains match as a substring.
	 */
	public static List getElementsByAttributeValueContaining(String html, String key, String match) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueContaining(key, match);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements whose key attribute value ends with valueSuffix.
	 */
	public static List getElementsByAttributeValueEnding(String html, String key, String valueSuffix) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueEnding(key, valueSuffix);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * regexPattern is compiled by jsoup, and an invalid pattern makes the call throw instead of
	 * returning an empty list.
	 */
	public static List getElementsByAttributeValueMatching(String html, String key, String regexPattern) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueMatching(key, regexPattern);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Makes the same jsoup call as getElementsByAttributeValueMatching, so the two return the same
	 * elements for the same arguments.
	 */
	public static List getElementsByAttributeValueMatching2(String html, String key, String regex) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueMatching(key, regex);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements whose key attribute is not equal to value.
	 */
	public static List getElementsByAttributeValueNot(String html, String key, String value) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueNot(key, value);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	public static List getElementsByAttributeValueStarting(String html, String key, String valuePrefix) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByAttributeValueStarting(key, valuePrefix);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements whose class attribute includes className among its space-separated classes.
	 */
	public static List getElementsByClass(String html, String className) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByClass(className);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * The index is an element's position among its element siblings. For "<p>a</p><p>b</p>", index
	 * 1 matches the second p and also body, which is html's second child after head.
	 */
	public static List getElementsByIndexEquals(String html,  int index) {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByIndexEquals(index);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Same sibling index as above. For "<p>a</p><p>b</p>", index 0 matches the second p, body and
	 * each later sibling, but not html or head.
	 */
	public static List getElementsByIndexGreaterThan(String html,  int index) {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByIndexGreaterThan(index);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * For "<p>a</p><p>b</p>", index 1 matches html, head and the first p, each at position 0.
	 */
	public static List getElementsByIndexLessThan(String html,  int index)  {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByIndexLessThan(index);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches elements by tag name, for example "a" for every link.
	 */
	public static List getElementsByTag(String html, String tagName) {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsByTag(tagName);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Searches only each element's own text, so for "<div><b>hi</b></div>" and "hi" the b matches
	 * but the div does not.
	 */
	public static List getElementsContainingOwnText(String html,  String searchText)  {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsContainingOwnText(searchText);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Searches text including descendants, so for "<div><b>hi</b></div>" and "hi" html, body, div
	 * and b all match.
	 */
	public static List getElementsContainingText(String html,  String searchText)  {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsContainingText(searchText);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * The caller supplies an already compiled Pattern, so no compile error can occur here.
	 */
	public static List getElementsMatchingOwnText(String html,  Pattern pattern)  {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsMatchingOwnText(pattern);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * The regex string is compiled by jsoup, and an invalid pattern throws.
	 */
	public static List getElementsMatchingOwnText2(String html,  String regex)  {

		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsMatchingOwnText(regex);

		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	/**
	 * Matches against the whole text of each element, including its descendants.
	 */
	public static List getElementsMatchingTextPattern(String html, Pattern pattern)  {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsMatchingText(pattern);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	public static List getElementsMatchingText(String html, String regex)  {
		Document doc;
		Elements theElements;
		doc = Jsoup.parse(html);
		theElements = doc.getElementsMatchingText(regex);
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}
		
		return returnList;
	}
	
	/**
	 * query is a jsoup CSS selector such as "div.item > a[href]". Matches come back in document
	 * order.
	 */
	public static List selector(String html, String query) {
		Document doc;
		Elements theElements;

		doc = Jsoup.parse(html);
		theElements = doc.select(query);
		
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e);
		}	
		
		return returnList;
	}

	public static String selectorFirst(String html, String query, String attr) {
		Document doc;
		Element el;
		doc = Jsoup.parse(html);
		// Only the first match in document order is used; first() yields null when nothing
		// matches.
		el = doc.select(query).first();
		
		
		// Stays empty when nothing matches, so the caller cannot tell no match apart from an empty
		// or missing attribute.
		String ret = "";

		// an empty attr returns the whole element, otherwise the attribute value
		if (el != null) {
			if ("".equals(attr)) {
				// Both branches also write a line to standard output.
				System.out.println("No attrib passed");
				ret = el.toString();
			} else {
				// For "<a href='x'>k</a>" with query "a", attr "href" returns "x". A missing
				// attribute gives "" here as well.
				ret = el.attr(attr);
			}
		}else {
			System.out.println("Empty");
		}		
		
		return ret;
	}

	/**
	 * Returns one String per match, the element's combined text with tags removed.
	 */
	public static List selectorElementText(String html, String query) {
		Document doc;
		Elements theElements;

		doc = Jsoup.parse(html);
		theElements = doc.select(query);
		
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		for (Element e: theElements) {
		  returnList.Add(e.text());
		}	
		
		return returnList;
	}


	/**
	 * The attr names are compared case-sensitively, so "outerHTML" is treated as an ordinary
	 * attribute name and falls to the last branch.
	 */
	public static List selectorElementAttr(String html, String query, String attr) {
		Document doc;
		Elements theElements;

		doc = Jsoup.parse(html);
		theElements = doc.select(query);
		
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		List returnList = new List();
		returnList.setObject(arrayList);
		
		// "outerhtml" and "innerhtml" return markup instead of an attribute value
		if("outerhtml".equals(attr)) {
			for (Element e: theElements) {
				// outerHtml includes the element's own tag, while html() below returns only its
				// contents.
				returnList.Add(e.outerHtml());
			}
		} else if ("innerhtml".equals(attr)) {
			for (Element e: theElements) {
				returnList.Add(e.html());
			}
		} else {
			for (Element e: theElements) {
				// Elements lacking the attribute add an empty string, so the list always has one
				// entry per match.
				returnList.Add(e.attr(attr));
			}
		}
		
		return returnList;
	}
}
