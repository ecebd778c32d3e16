package org.renvaren.app.lib.common.b;

import java.util.ArrayList;

/**
 * The slides of a deck.
 */
public class SlideList extends ArrayList<Resource> {
}
