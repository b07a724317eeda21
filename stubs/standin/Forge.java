// Stand-in for Forge's launcher with Mixin: weaves @Inject at TAIL only.
package standin;

import java.util.List;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;

public class Forge extends ClassLoader {
  public Class<?> weave(String mixinClass) throws Exception {
    ClassNode mixin = read(mixinClass);
    List<?> targets = (List<?>) mixin.invisibleAnnotations.get(0).values.get(1);
    ClassNode node = read(((Type) targets.get(0)).getInternalName());
    ClassNode renamed = new ClassNode();
    mixin.accept(new ClassRemapper(renamed, new SimpleRemapper(mixin.name, node.name)));
    renamed.methods.removeIf(m -> m.name.equals("<init>"));
    for (MethodNode m : renamed.methods) {
      if (m.visibleAnnotations == null) continue;
      for (AnnotationNode a : m.visibleAnnotations) {
        if (!a.desc.endsWith("/Inject;")) continue;
        List<?> methods = (List<?>) a.values.get(a.values.indexOf("method") + 1);
        for (MethodNode t : node.methods) {
          if (!methods.contains(t.name)) continue;
          for (AbstractInsnNode i : t.instructions.toArray()) {
            // This stub adds the call before every RETURN and never reads @At, unlike Mixin, whose
            // TAIL targets only the last RETURN.
            if (i.getOpcode() != Opcodes.RETURN) continue;
            t.instructions.insertBefore(i, new VarInsnNode(Opcodes.ALOAD, 0));
            // The handler gets null here, where Mixin passes a CallbackInfo.
            t.instructions.insertBefore(i, new InsnNode(Opcodes.ACONST_NULL));
            t.instructions.insertBefore(i, new MethodInsnNode(Opcodes.INVOKESPECIAL, node.name, m.name, m.desc));
          }
        }
      }
    }
    node.fields.addAll(renamed.fields);
    node.methods.addAll(renamed.methods);
    ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
    node.accept(writer);
    byte[] bytes = writer.toByteArray();
    return defineClass(null, bytes, 0, bytes.length);
  }

  private static ClassNode read(String name) throws Exception {
    ClassNode node = new ClassNode();
    new ClassReader(name).accept(node, 0);
    return node;
  }
}
