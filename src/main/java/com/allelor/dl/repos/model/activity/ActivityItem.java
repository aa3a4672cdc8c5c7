package com.allelor.dl.repos.model.activity;

/**
 * Activity item data representing the content of Activity
 */
public interface ActivityItem {
}
