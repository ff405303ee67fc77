package com.lorvatix.mobile.sipedit.grid;

public enum GridSipEditStateType {
    INPUT, DELETE
}
