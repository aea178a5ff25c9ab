/*
 * Checks the jSoup static wrapper against the fixed fragment H and a local HTTP server. It covers
 * whole-document and body-fragment parsing, whitelist cleaning and validation, and lookups by id,
 * class, tag and attribute value. It also covers CSS selectors returning elements, their text,
 * outer or inner HTML or one attribute, and page fetches with the default and a custom user agent
 * and a cookie.
 */
package uk.co.elrivio.jSoup;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.junit.Test;

public class JSoupTest {
    /**
     * Two elements have class c (the div, then the p); both a elements sit in the div, only the
     * first has title t, and the second's text "Two 2" includes its nested b.
     */
    static final String H = "<div id=m class=c><a href=/x title=t>One</a><a href=/y>Two <b>2</b></a></div><p class=c>P</p>";

    @Test
    public void parseGivesWholeDocumentAndBodyFragmentGivesBody() {
        // The missing html, head and body are added, and the output is pretty-printed with one
        // space of indent per level.
        assertEquals("<html>\n <head></head>\n <body>\n  <p>Hi</p>\n </body>\n</html>", jSoup.parse_HTML("<p>Hi"));
        assertEquals("<body>\n <p>Hi</p>\n</body>", jSoup.parse_BodyFragment("<p>Hi"));
    }

    @Test
    public void cleanKeepsOnlyWhitelistedMarkupAndIsValidSaysWhetherAnythingWouldGo() {
        String dirty = "<p onclick='x()'>a<script>b</script></p>";
        assertEquals("<p>a</p>", jSoup.clean_HTML(dirty, Whitelist.basic()));
        assertFalse(jSoup.isValid(dirty, Whitelist.basic()));
        assertTrue(jSoup.isValid("<p>a</p>", Whitelist.basic()));
    }

    @Test
    public void elementLookupsReturnMatchesInDocumentOrder() {
        assertTrue(jSoup.getElementByID(H, "m").startsWith("<div id=\"m\" class=\"c\">"));
        // Index 1 is the p because matches come in document order and the div precedes it.
        assertEquals("p", ((Element) jSoup.getElementsByClass(H, "c").Get(1)).tagName());
        assertEquals(2, jSoup.getElementsByTag(H, "a").getSize());
        assertEquals("One", ((Element) jSoup.getElementsByAttributeValue(H, "title", "t").Get(0)).text());
    }

    @Test
    public void selectorsReturnElementsAndTheirText() {
        assertEquals(2, jSoup.selector(H, "div > a").getSize());
        assertEquals("Two 2", jSoup.selectorElementText(H, "a").Get(1));
    }

    @Test
    public void selectorFirstGivesOuterHtmlWithoutAttrAndTheValueWithIt() {
        // An empty attribute name gives the element's outer HTML with attribute values quoted; a
        // name gives that attribute's value.
        assertEquals("<a href=\"/x\" title=\"t\">One</a>", jSoup.selectorFirst(H, "a", ""));
        assertEquals("/x", jSoup.selectorFirst(H, "a", "href"));
    }

    @Test
    public void selectorElementAttrGivesOuterOrInnerHtml() {
        assertEquals("<a href=\"/y\">Two <b>2</b></a>", jSoup.selectorElementAttr(H, "a", "outerhtml").Get(1));
        assertEquals("Two <b>2</b>", jSoup.selectorElementAttr(H, "a", "innerhtml").Get(1));
    }

    @Test
    public void connectFetchesALocalPage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Echoes the request's User-Agent into the title and its Cookie header into the p, so
            // the assertions can see which headers the client sent.
            byte[] body = ("<title>" + ex.getRequestHeaders().getFirst("User-Agent") + "</title><p>" + ex.getRequestHeaders().getFirst("Cookie") + "</p>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Without a given user agent the fetch sends one starting with Mozilla/5.0.
            assertTrue(jSoup.connect(url).contains("<title>Mozilla/5.0"));
            // The user agent probe and the cookie k with value v come back in the page as the
            // title and as k=v.
            String page = jSoup.connectXtra(url, "probe", 5000, "k", "v", true, false, false, 0, "");
            assertTrue(page.contains("<title>probe</title>") && page.contains("<p>k=v</p>"));
            // Same call with 20 in place of 0 as the ninth argument, and then k=v must not come
            // back.
            assertFalse(jSoup.connectXtra(url, "probe", 5000, "k", "v", true, false, false, 20, "").contains("k=v"));
            assertTrue(jSoup.parse_URL_Timeout(new URL(url), 5000).contains("<title>Mozilla/5.0"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void getElementByIdWithAnIdNoElementHasIsEmpty() {
        // An id that no element has yields an empty string, not null.
        assertEquals("", jSoup.getElementByID(H, "none"));
    }
}
