package com.yc.fit.activity.train.history.adapter;

import com.yc.fit.activity.train.TrainBean;

import java.util.List;

/**
 * One day group of the sport history: its name ("yyyy-MM-dd"), its workouts and whether it is
 * expanded.
 */
public class TrainHistoryBean {
    private String name;
    private List<TrainBean> trainDataTableList;
    private boolean expanded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TrainBean> getTrainDataTableList() {
        return trainDataTableList;
    }

    public void setTrainDataTableList(List<TrainBean> trainDataTableList) {
        this.trainDataTableList = trainDataTableList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
