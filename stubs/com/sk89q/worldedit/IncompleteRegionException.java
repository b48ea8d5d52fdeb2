// Stand-in for the WorldEdit 7 API: the player hasn't selected both corners of a region.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
}
