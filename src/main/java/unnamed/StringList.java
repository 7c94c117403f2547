/*
 * Names a list of strings as its own type, with no added members.
 */
package unnamed;

import java.util.List;

public interface StringList extends List<String> {
}
