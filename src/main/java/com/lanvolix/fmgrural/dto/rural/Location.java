/*
 * Names a place and reports its level as one of the codes 0 to 2: island, region or subregion.
 */
package com.lanvolix.fmgrural.dto.rural;

public interface Location {
	int TYPE_ISLAND = 0;
	int TYPE_REGION = 1;
	int TYPE_SUBREGION = 2;

	int getType();

	String getName();
}
