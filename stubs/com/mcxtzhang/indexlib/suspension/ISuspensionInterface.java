// Small replacement for mcxtzhang's IndexBar library (not served by any registry): an item that
// belongs to a section with a header.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
