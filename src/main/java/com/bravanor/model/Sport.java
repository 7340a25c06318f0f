package com.bravanor.model;

/**
 * A sport the user can pick as a favourite; checked when its id is among the saved ones
 */
public class Sport {

	private int id;
	private String name;
	private int icon;
	private Boolean checked;

	public Sport(int id, String name, int icon, String[] selectedIds) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.checked = Boolean.FALSE;
		// Ids are compared as decimal text, so "03" or " 3" does not check sport 3; a repeated id
		// is harmless.
		for (String selected : selectedIds) {
			if (selected.equals(String.valueOf(id))) {
				this.checked = Boolean.TRUE;
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
}
