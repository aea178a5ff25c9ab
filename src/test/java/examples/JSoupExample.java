/*
 * Prints what a few jSoup wrapper calls return for a two-link list and for markup with an event
 * handler and a script: the text of each link, the first link's href, each list item's inner HTML,
 * and the markup cleaned and validity-checked under the basic whitelist.
 */
package examples;

import org.jsoup.safety.Whitelist;
import org.junit.Test;
import uk.co.elrivio.jSoup.jSoup;

/** README example of the jSoup library: run with -Dtest=JSoupExample. */
public class JSoupExample {
    @Test
    public void run() {
        String html = "<ul><li><a href='/news'>News</a></li><li><a href='/sport'>Sport</a></li></ul>";
        // Carries an onclick attribute and a script element, so cleaning and validating under the
        // basic whitelist have something to remove.
        String dirty = "<p onclick='steal()'>Hello <b>world</b><script>x()</script></p>";
        System.out.println("selectorElementText(a): " + jSoup.selectorElementText(html, "a"));
        System.out.println("selectorFirst(a, href): " + jSoup.selectorFirst(html, "a", "href"));
        System.out.println("selectorElementAttr(li, innerhtml): " + jSoup.selectorElementAttr(html, "li", "innerhtml"));
        System.out.println("clean_HTML(basic): " + jSoup.clean_HTML(dirty, Whitelist.basic()));
        System.out.println("isValid(basic): " + jSoup.isValid(dirty, Whitelist.basic()));
    }
}
