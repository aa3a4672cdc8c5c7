package com.allelor.dl.connection.api.instagram.model;

/**
 * Declares no fields, so an instance carries no pagination data.
 */
public class Pagination {
}
