/*
 * Stand-in for MaterialHeader under its old package name (com.scwang.smartrefresh): the served
 * io.github.scwang90 refresh-header-material 2.0.5 header.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
