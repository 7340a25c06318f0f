/*
 * Holds one team's standing figures in the same shape as Team, but without the for/against
 * difference and with three Float averages for points, for and against. Every value is supplied
 * through the constructor or a setter and stored unchanged; none is computed here. compareTo
 * orders instances by num_position in ascending order, so a sorted list starts at the lowest
 * position number.
 */
package com.bravanor.model;

public class TeamBHV implements Comparable<TeamBHV> {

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
     * The averages are stored as given and not derived from num_points, num_for, num_against or
     * num_played. With 20 points over 10 played the caller has to pass 2.0f, and an old average
     * stays if only the totals change.
     */
    private Float num_points_average;

    private Float num_for_average;

    private Float num_against_average;

    private String txt_team;

    /**
     * Takes fourteen arguments in a fixed order: ten Integers, then three Floats, then the name.
     * Two Integers or two Floats passed in swapped order compile unnoticed, so keep call sites in
     * this order.
     */
    public TeamBHV(Integer ref_team, Integer ref_club, Integer num_position, Integer num_points, Integer num_played, Integer num_win, Integer num_draw, Integer num_lost, Integer num_for, Integer num_against, Float num_points_average, Float num_for_average, Float num_against_average, String txt_team) {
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
        this.num_points_average = num_points_average;
        this.num_for_average = num_for_average;
        this.num_against_average = num_against_average;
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

    public Float getNum_points_average() {
        return num_points_average;
    }

    /**
     * Float is boxed, so null is accepted here. Arithmetic a caller does on the returned value
     * unboxes it and throws NullPointerException if it is null.
     */
    public void setNum_points_average(Float num_points_average) {
        this.num_points_average = num_points_average;
    }

    public Float getNum_for_average() {
        return num_for_average;
    }

    public void setNum_for_average(Float num_for_average) {
        this.num_for_average = num_for_average;
    }

    public Float getNum_against_average() {
        return num_against_average;
    }

    public void setNum_against_average(Float num_against_average) {
        this.num_against_average = num_against_average;
    }

    public String getTxt_team() {
        return txt_team;
    }

    public void setTxt_team(String txt_team) {
        this.txt_team = txt_team;
    }

    @Override
    public int compareTo(TeamBHV o) {
        int i = 0;
        try {
            i = this.num_position.compareTo(o.getNum_position());
        } catch (Exception e) {
            // a missing position compares as equal
        }
        return i;
    }
}
