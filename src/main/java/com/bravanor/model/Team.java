/*
 * Holds one team's standing figures: two references, a position, points, played, win, draw and
 * lost counts, for and against totals, their difference and a name. Every value comes from the
 * constructor or a setter and is stored unchanged, with no derived fields. compareTo orders
 * instances by num_position, so sorting a list with the natural order puts the lowest position
 * number first.
 */
package com.bravanor.model;

public class Team implements Comparable<Team> {

    private Integer ref_team;

    private Integer ref_club;

    private Integer num_position;

    private Integer num_points;

    private Integer num_played;

    private Integer num_win;

    private Integer num_draw;

    private Integer num_lost;

    private Integer num_for;

    private Integer num_against;

    /**
     * Passed in as given and never computed from num_for and num_against here, so the two can
     * disagree if only one side is updated. With 30 for and 12 against, the caller has to pass 18
     * itself.
     */
    private Integer num_dif;

    private String txt_team;

    /**
     * The first eleven of the twelve arguments are all Integer, so values passed in the wrong
     * order compile unnoticed. Each argument is stored unchanged, and null is accepted for any of
     * them.
     */
    public Team(Integer ref_team, Integer ref_club, Integer num_position, Integer num_points, Integer num_played, Integer num_win, Integer num_draw, Integer num_lost, Integer num_for, Integer num_against, Integer num_dif, String txt_team) {
        this.ref_team = ref_team;
        this.ref_club = ref_club;
        this.num_position = num_position;
        this.num_points = num_points;
        this.num_played = num_played;
        this.num_win = num_win;
        this.num_draw = num_draw;
        this.num_lost = num_lost;
        this.num_for = num_for;
        this.num_against = num_against;
        this.num_dif = num_dif;
        this.txt_team = txt_team;
    }

    public Integer getRef_team() {
        return ref_team;
    }

    public void setRef_team(Integer ref_team) {
        this.ref_team = ref_team;
    }

    public Integer getRef_club() {
        return ref_club;
    }

    public void setRef_club(Integer ref_club) {
        this.ref_club = ref_club;
    }

    public Integer getNum_position() {
        return num_position;
    }

    /**
     * Changing the position changes where this team sorts. A sorted collection that already holds
     * it is not re-ordered by this call.
     */
    public void setNum_position(Integer num_position) {
        this.num_position = num_position;
    }

    public Integer getNum_points() {
        return num_points;
    }

    public void setNum_points(Integer num_points) {
        this.num_points = num_points;
    }

    public Integer getNum_played() {
        return num_played;
    }

    public void setNum_played(Integer num_played) {
        this.num_played = num_played;
    }

    public Integer getNum_win() {
        return num_win;
    }

    public void setNum_win(Integer num_win) {
        this.num_win = num_win;
    }

    public Integer getNum_draw() {
        return num_draw;
    }

    public void setNum_draw(Integer num_draw) {
        this.num_draw = num_draw;
    }

    public Integer getNum_lost() {
        return num_lost;
    }

    public void setNum_lost(Integer num_lost) {
        this.num_lost = num_lost;
    }

    public Integer getNum_for() {
        return num_for;
    }

    public void setNum_for(Integer num_for) {
        this.num_for = num_for;
    }

    public Integer getNum_against() {
        return num_against;
    }

    public void setNum_against(Integer num_against) {
        this.num_against = num_against;
    }

    public Integer getNum_dif() {
        return num_dif;
    }

    public void setNum_dif(Integer num_dif) {
        this.num_dif = num_dif;
    }

    public String getTxt_team() {
        return txt_team;
    }

    public void setTxt_team(String txt_team) {
        this.txt_team = txt_team;
    }

    @Override
    public int compareTo(Team o) {
        int i = 0;
        try {
            i = this.num_position.compareTo(o.getNum_position());
        } catch (Exception e) {
            // a missing position compares as equal
        }
        return i;
    }
}
