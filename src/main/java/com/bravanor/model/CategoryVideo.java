/*
 * Builds a fixed table that maps video category labels to feed URLs. The constructor fills the
 * table, and the getter hands it to callers.
 */
package com.bravanor.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Liste des catégories vidéo
 */
public class CategoryVideo {

	/**
	 * A LinkedHashMap keeps insertion order, so iterating it gives the categories in the order
	 * they are put in the constructor.
	 */
	private LinkedHashMap<String, String> linkByCategory = new LinkedHashMap<String, String>();
	
	/**
	 * Each instance fills its own ten entries. Putting a label that is already present would
	 * replace its URL but keep its original position.
	 */
	public CategoryVideo(){
		this.linkByCategory.put("Foot Français", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/60C73E3EB6994340B1C054FEA90C500");
		this.linkByCategory.put("Rugby", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/82534A16B9BC45BBB300D4E199E3254");
		this.linkByCategory.put("Tennis", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/4d045fd0-7a9a-4675-9597-3e5cf8ae5602");
		this.linkByCategory.put("NBA", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/f81bab18-0699-4d77-9103-fefdac638de9");
		this.linkByCategory.put("Cyclisme", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/237bbfb5521149e7854a3e26ebacd928");
		this.linkByCategory.put("Auto/Moto", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/1c89cc35c9654f6f983c2042e48dccc5");
		this.linkByCategory.put("Athlétisme", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/a871ef2f687240f6bf884842b61007a6");
		this.linkByCategory.put("Sports d\'hiver", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/9D4223BCA2E14A428C82A244CD92F26C");
		this.linkByCategory.put("Golf", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/EBC10FA04EB040C8A3069F11F2FB90A0");
		this.linkByCategory.put("Buzz", "http://xml.eplayer.performgroup.com/eplayer/mrss/YOUR_EPLAYER_ID/CD2FF2CFBF0066F3E0440021281A8A86");
	}

	/**
	 * Returns the map itself, typed as HashMap, which LinkedHashMap extends. Callers still iterate
	 * in insertion order, and any change they make alters this instance's map.
	 */
	public HashMap<String, String> getLinkByCategory() {
		return this.linkByCategory;
	}
}
