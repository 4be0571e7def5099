/*
 * Holds a static table, filled once when the class loads, that a switch over ChatTurn.Role reads
 * by ordinal.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.ChatTurn;

public abstract class ChatTurnRoleMap {
   // Maps ChatTurn.Role ordinals to switch case indices
   public static final int[] $SwitchMap$cn$valsaria$tools$agent$model$ChatTurn$Role;

   static {
      // Sized to all roles, so any role not assigned below reads as 0. A missing constant raises
      // NoSuchFieldError, which is caught so that its slot stays 0 and class loading goes on.
      int[] roles = new int[ChatTurn.Role.values().length];
      try {
         roles[ChatTurn.Role.SELF.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         roles[ChatTurn.Role.PEER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         roles[ChatTurn.Role.OTHER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         roles[ChatTurn.Role.SYSTEM.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$cn$valsaria$tools$agent$model$ChatTurn$Role = roles;
   }
}
