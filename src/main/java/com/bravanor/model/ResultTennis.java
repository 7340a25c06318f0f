/*
 * Holds one tennis match result as a mutable record: two match references, a match date, two
 * player names with a flag string each, and score strings for up to five sets. Each set has a pair
 * of regular values and a pair of tiebreak values. The constructor fills every field at once, and
 * each getter or setter reads or replaces a single field without checks. compareTo orders results
 * by match date, so sorting a list with the natural order runs from the earliest date to the
 * latest.
 */
package com.bravanor.model;

import java.util.Date;

/**
 * The natural order depends only on dateMatch, so two different matches on the same date compare
 * as 0. A sorted collection that uses compareTo to decide identity, such as a TreeSet, would keep
 * only one of them.
 */
public class ResultTennis implements Comparable<ResultTennis>  {

    /**
     * Boxed Integer, so it can hold null; this class neither reads nor checks it beyond its
     * accessors.
     */
    private Integer ref_match;

    private Integer ref_status;

    /**
     * compareTo reads this field. The getter hands back this same Date object and the setter keeps
     * the caller's object, so changing that Date in place afterwards changes where this result
     * sorts.
     */
    private Date dateMatch;

    private String player1;

    private String player2;

    private String flagPlayer1;

    private String flagPlayer2;

    /**
     * Set scores are Strings stored exactly as passed, with no parsing, range check or null check.
     * An unplayed set holds whatever value the caller chose to pass for it.
     */
    private String score_set1_player1;

    private String score_set1_player2;

    /**
     * The tiebreak pair for set 1 is kept apart from the set's regular pair, and nothing here ties
     * the two together. A tiebreak value can therefore be present whatever the set score fields
     * hold.
     */
    private String score_set1_tiebreak_player1;

    private String score_set1_tiebreak_player2;

    private String score_set2_player1;

    private String score_set2_player2;

    private String score_set2_tiebreak_player1;

    private String score_set2_tiebreak_player2;

    private String score_set3_player1;

    private String score_set3_player2;

    private String score_set3_tiebreak_player1;

    private String score_set3_tiebreak_player2;

    private String score_set4_player1;

    private String score_set4_player2;

    private String score_set4_tiebreak_player1;

    private String score_set4_tiebreak_player2;

    /**
     * Set 5 is the last set this class can hold; a result with more sets has nowhere to store
     * them.
     */
    private String score_set5_player1;

    private String score_set5_player2;

    private String score_set5_tiebreak_player1;

    private String score_set5_tiebreak_player2;

    /**
     * Takes all 27 values positionally and assigns each to the field of the same name. After the
     * Date come 24 Strings in a row, so swapping two of them (for example score_set1_player1 and
     * score_set1_player2) still compiles and silently flips the stored score. Keep call sites in
     * the parameter order shown here.
     */
    public ResultTennis(Integer ref_match, Integer ref_status, Date dateMatch, String player1, String player2,
            String flagPlayer1, String flagPlayer2, String score_set1_player1, String score_set1_player2,
            String score_set1_tiebreak_player1, String score_set1_tiebreak_player2, String score_set2_player1,
            String score_set2_player2, String score_set2_tiebreak_player1, String score_set2_tiebreak_player2,
            String score_set3_player1, String score_set3_player2, String score_set3_tiebreak_player1,
            String score_set3_tiebreak_player2, String score_set4_player1, String score_set4_player2,
            String score_set4_tiebreak_player1, String score_set4_tiebreak_player2, String score_set5_player1,
            String score_set5_player2, String score_set5_tiebreak_player1, String score_set5_tiebreak_player2) {
        this.ref_match = ref_match;
        this.ref_status = ref_status;
        this.dateMatch = dateMatch;
        this.player1 = player1;
        this.player2 = player2;
        this.flagPlayer1 = flagPlayer1;
        this.flagPlayer2 = flagPlayer2;
        this.score_set1_player1 = score_set1_player1;
        this.score_set1_player2 = score_set1_player2;
        this.score_set1_tiebreak_player1 = score_set1_tiebreak_player1;
        this.score_set1_tiebreak_player2 = score_set1_tiebreak_player2;
        this.score_set2_player1 = score_set2_player1;
        this.score_set2_player2 = score_set2_player2;
        this.score_set2_tiebreak_player1 = score_set2_tiebreak_player1;
        this.score_set2_tiebreak_player2 = score_set2_tiebreak_player2;
        this.score_set3_player1 = score_set3_player1;
        this.score_set3_player2 = score_set3_player2;
        this.score_set3_tiebreak_player1 = score_set3_tiebreak_player1;
        this.score_set3_tiebreak_player2 = score_set3_tiebreak_player2;
        this.score_set4_player1 = score_set4_player1;
        this.score_set4_player2 = score_set4_player2;
        this.score_set4_tiebreak_player1 = score_set4_tiebreak_player1;
        this.score_set4_tiebreak_player2 = score_set4_tiebreak_player2;
        this.score_set5_player1 = score_set5_player1;
        this.score_set5_player2 = score_set5_player2;
        this.score_set5_tiebreak_player1 = score_set5_tiebreak_player1;
        this.score_set5_tiebreak_player2 = score_set5_tiebreak_player2;
    }

    public Integer getRef_match() {
        return ref_match;
    }

    /**
     * Setters overwrite one field and leave the rest alone; none of them checks or converts its
     * argument.
     */
    public void setRef_match(Integer ref_match) {
        this.ref_match = ref_match;
    }

    public Integer getRef_status() {
        return ref_status;
    }

    public void setRef_status(Integer ref_status) {
        this.ref_status = ref_status;
    }

    public Date getDateMatch() {
        return dateMatch;
    }

    /**
     * Replacing the date changes this result's place in the natural order. A sorted collection
     * that already holds the result is not re-sorted by this call.
     */
    public void setDateMatch(Date dateMatch) {
        this.dateMatch = dateMatch;
    }

    public String getPlayer1() {
        return player1;
    }

    public void setPlayer1(String player1) {
        this.player1 = player1;
    }

    public String getPlayer2() {
        return player2;
    }

    public void setPlayer2(String player2) {
        this.player2 = player2;
    }

    public String getFlagPlayer1() {
        return flagPlayer1;
    }

    public void setFlagPlayer1(String flagPlayer1) {
        this.flagPlayer1 = flagPlayer1;
    }

    public String getFlagPlayer2() {
        return flagPlayer2;
    }

    public void setFlagPlayer2(String flagPlayer2) {
        this.flagPlayer2 = flagPlayer2;
    }

    public String getScore_set1_player1() {
        return score_set1_player1;
    }

    public void setScore_set1_player1(String score_set1_player1) {
        this.score_set1_player1 = score_set1_player1;
    }

    public String getScore_set1_player2() {
        return score_set1_player2;
    }

    public void setScore_set1_player2(String score_set1_player2) {
        this.score_set1_player2 = score_set1_player2;
    }

    public String getScore_set1_tiebreak_player1() {
        return score_set1_tiebreak_player1;
    }

    public void setScore_set1_tiebreak_player1(String score_set1_tiebreak_player1) {
        this.score_set1_tiebreak_player1 = score_set1_tiebreak_player1;
    }

    public String getScore_set1_tiebreak_player2() {
        return score_set1_tiebreak_player2;
    }

    public void setScore_set1_tiebreak_player2(String score_set1_tiebreak_player2) {
        this.score_set1_tiebreak_player2 = score_set1_tiebreak_player2;
    }

    public String getScore_set2_player1() {
        return score_set2_player1;
    }

    public void setScore_set2_player1(String score_set2_player1) {
        this.score_set2_player1 = score_set2_player1;
    }

    public String getScore_set2_player2() {
        return score_set2_player2;
    }

    public void setScore_set2_player2(String score_set2_player2) {
        this.score_set2_player2 = score_set2_player2;
    }

    public String getScore_set2_tiebreak_player1() {
        return score_set2_tiebreak_player1;
    }

    public void setScore_set2_tiebreak_player1(String score_set2_tiebreak_player1) {
        this.score_set2_tiebreak_player1 = score_set2_tiebreak_player1;
    }

    public String getScore_set2_tiebreak_player2() {
        return score_set2_tiebreak_player2;
    }

    public void setScore_set2_tiebreak_player2(String score_set2_tiebreak_player2) {
        this.score_set2_tiebreak_player2 = score_set2_tiebreak_player2;
    }

    public String getScore_set3_player1() {
        return score_set3_player1;
    }

    public void setScore_set3_player1(String score_set3_player1) {
        this.score_set3_player1 = score_set3_player1;
    }

    public String getScore_set3_player2() {
        return score_set3_player2;
    }

    public void setScore_set3_player2(String score_set3_player2) {
        this.score_set3_player2 = score_set3_player2;
    }

    public String getScore_set3_tiebreak_player1() {
        return score_set3_tiebreak_player1;
    }

    public void setScore_set3_tiebreak_player1(String score_set3_tiebreak_player1) {
        this.score_set3_tiebreak_player1 = score_set3_tiebreak_player1;
    }

    public String getScore_set3_tiebreak_player2() {
        return score_set3_tiebreak_player2;
    }

    public void setScore_set3_tiebreak_player2(String score_set3_tiebreak_player2) {
        this.score_set3_tiebreak_player2 = score_set3_tiebreak_player2;
    }

    public String getScore_set4_player1() {
        return score_set4_player1;
    }

    public void setScore_set4_player1(String score_set4_player1) {
        this.score_set4_player1 = score_set4_player1;
    }

    public String getScore_set4_player2() {
        return score_set4_player2;
    }

    public void setScore_set4_player2(String score_set4_player2) {
        this.score_set4_player2 = score_set4_player2;
    }

    public String getScore_set4_tiebreak_player1() {
        return score_set4_tiebreak_player1;
    }

    public void setScore_set4_tiebreak_player1(String score_set4_tiebreak_player1) {
        this.score_set4_tiebreak_player1 = score_set4_tiebreak_player1;
    }

    public String getScore_set4_tiebreak_player2() {
        return score_set4_tiebreak_player2;
    }

    public void setScore_set4_tiebreak_player2(String score_set4_tiebreak_player2) {
        this.score_set4_tiebreak_player2 = score_set4_tiebreak_player2;
    }

    public String getScore_set5_player1() {
        return score_set5_player1;
    }

    public void setScore_set5_player1(String score_set5_player1) {
        this.score_set5_player1 = score_set5_player1;
    }

    public String getScore_set5_player2() {
        return score_set5_player2;
    }

    public void setScore_set5_player2(String score_set5_player2) {
        this.score_set5_player2 = score_set5_player2;
    }

    public String getScore_set5_tiebreak_player1() {
        return score_set5_tiebreak_player1;
    }

    public void setScore_set5_tiebreak_player1(String score_set5_tiebreak_player1) {
        this.score_set5_tiebreak_player1 = score_set5_tiebreak_player1;
    }

    public String getScore_set5_tiebreak_player2() {
        return score_set5_tiebreak_player2;
    }

    public void setScore_set5_tiebreak_player2(String score_set5_tiebreak_player2) {
        this.score_set5_tiebreak_player2 = score_set5_tiebreak_player2;
    }

    @Override
    public int compareTo(ResultTennis o) {
        // i starts at 0 and keeps that value whenever the comparison throws, which also covers a
        // null o, not only a missing date on either side.
        int i = 0;
        try {
            // Takes the sign of Date.compareTo: if this match is one day earlier than o the value
            // is negative, at the same instant it is 0, and if later it is positive.
            i = this.dateMatch.compareTo(o.getDateMatch());
        } catch (Exception e) {
            // a missing date compares as equal
        }
        return i;
    }

}
