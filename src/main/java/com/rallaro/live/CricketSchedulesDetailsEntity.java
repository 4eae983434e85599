/*
 * Plain mutable holder for one scheduled match, filled field by field by the schedules parser and
 * read by the adapter for each row.
 */
package com.rallaro.live;

public class CricketSchedulesDetailsEntity {
    
    private String seriesTitle;
    /**
     * Teams already joined for display by the parser, e.g. "[India Vs Australia]".
     */
    private String matchBetween;
    private String matchDate;
    /**
     * Time text with newline characters already stripped by the parser.
     */
    private String matchTime;
    private String matchVenu;
    
    public String getMatchDate() {
        return matchDate;
    }
    
    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }
    
    public String getMatchBetween() {
        return matchBetween;
    }
    
    public void setMatchBetween(String matchBetween) {
        this.matchBetween = matchBetween;
    }
    
    public String getMatchTime() {
        return matchTime;
    }
    
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }
    
    public String getMatchVenu() {
        return matchVenu;
    }
    
    public void setMatchVenu(String matchVenu) {
        this.matchVenu = matchVenu;
    }
    
    public String getSeriesTitle() {
        return seriesTitle;
    }
    
    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }
    
}
