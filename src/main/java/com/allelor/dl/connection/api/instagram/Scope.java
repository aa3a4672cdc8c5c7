package com.allelor.dl.connection.api.instagram;

/**
 * Names are sent verbatim through toString, so each must match the scope string exactly.
 */
public enum Scope {
  basic,
  comments,
  relationships,
  likes,
  follower_list
}
