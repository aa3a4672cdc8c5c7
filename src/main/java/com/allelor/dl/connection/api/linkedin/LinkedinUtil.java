package com.allelor.dl.connection.api.linkedin;

public class LinkedinUtil {
  /**
   * The trailing slash is needed for relative endpoint paths to resolve under "v1/".
   */
  public static final String LINKEDIN_API_BASE_URL = "https://api.linkedin.com/v1/";
}
