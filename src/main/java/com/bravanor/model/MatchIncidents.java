package com.bravanor.model;

import java.util.List;

/**
 * A match with its incidents (goals, cards, substitutions)
 */
public class MatchIncidents {

	private Match match;
	private List<Incident> incidents;

	/**
	 * Keeps the match and list as passed, without checking either for null.
	 */
	public MatchIncidents(Match match, List<Incident> incidents) {
		this.match = match;
		this.incidents = incidents;
	}

	public Match getMatch() {
		return match;
	}

	public List<Incident> getIncidents() {
		return incidents;
	}
}
