package com.allelor.dl.local.device.loghistory;

public class FacebookLogEntity extends LogEntity {
}
