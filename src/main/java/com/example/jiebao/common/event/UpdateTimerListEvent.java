/*
 * Empty event class with no data; subscribers can only match it by type.
 */
package com.example.jiebao.common.event;

public class UpdateTimerListEvent {
}
