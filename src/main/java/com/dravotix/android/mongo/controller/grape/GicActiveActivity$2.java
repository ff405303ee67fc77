package com.dravotix.android.mongo.controller.grape;
