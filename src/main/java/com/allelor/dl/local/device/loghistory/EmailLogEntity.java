package com.allelor.dl.local.device.loghistory;

public class EmailLogEntity extends LogEntity {
}
